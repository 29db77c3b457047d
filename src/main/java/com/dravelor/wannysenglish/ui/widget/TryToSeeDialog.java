/*
 * Order dialog with cancel and pay buttons; either tap reports a code to the TryToSeeDialogUser
 * and then dismisses the dialog.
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

/**
 * 试听课订单弹窗
 */
public class TryToSeeDialog extends Dialog {

    private TryToSeeDialogUser user;
    private String try_to_see_time;
    @BindView(R.id.cancel_order)
    Button cancel_order;
    @BindView(R.id.now_pay)
    Button now_pay;
    @BindView(R.id.course_money)
    TextView course_money;

    /**
     * theme goes to Dialog; user has to be non-null, because onClick calls it without a check.
     */
    public TryToSeeDialog(Context context, String try_to_see_time, TryToSeeDialogUser user, int theme) {
        super(context, theme);
        this.user = user;
        this.try_to_see_time = try_to_see_time;
        // 触摸其他地方不取消对话框
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and bind has to run after it, so
        // that the buttons and the price text exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.try_to_see_dialog);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_order, R.id.now_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_order:
                // The result code is 0 for cancel and 1 for pay now.
                user.onResult(0);
                this.dismiss();
                break;
            case R.id.now_pay:
                user.onResult(1);
                this.dismiss();
                break;
        }
    }

    public interface TryToSeeDialogUser{
        void onResult(int is_correct);
    }
}
