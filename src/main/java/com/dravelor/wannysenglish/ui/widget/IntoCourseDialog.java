/*
 * Confirmation dialog that shows a course name and price text and reports the user's choice as
 * onResult(0) for cancel or onResult(1) for pay, then dismisses itself. Views are bound with
 * ButterKnife in onCreate, after the layout is set.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;

public class IntoCourseDialog extends Dialog {

    @BindView(R.id.cancel_order)
    Button cancel_order;
    @BindView(R.id.now_pay)
    Button now_pay;
    @BindView(R.id.course_money)
    TextView course_money;

    private IntoCourseDialogUser user;
    private String course_name_money;

    public IntoCourseDialog(Context context, String course_name_money , IntoCourseDialog.IntoCourseDialogUser user, int themeResId) {
        super(context, themeResId);
        this.user = user;
        this.course_name_money = course_name_money;
        // Outside touches are ignored, but the dialog stays cancelable, so the back key can close
        // it without any onResult call.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.into_course_dialog);
        ButterKnife.bind(this);
        course_money.setText(course_name_money);
    }

    @OnClick({R.id.cancel_order, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                // user is called without a null check, so the constructor must receive a non-null
                // user.
                user.onResult(0);
                dismiss();
                break;
            case R.id.now_pay:
                user.onResult(1);
                dismiss();
                break;
        }
    }

    public interface IntoCourseDialogUser {
        void onResult(int index);
    }
}
