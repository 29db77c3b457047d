/*
 * Shows an untitled dialog with one text line and two buttons. It reports the choice through
 * OrderCourseDialogUser, 0 for cancel or 1 for pay, and then dismisses itself. Touches outside do
 * not close it, but a Back press still cancels the dialog without calling onResult.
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

public class OrderCourseDialog extends Dialog {

    @BindView(R.id.now_pay)
    Button now_pay;

    @BindView(R.id.cancel_order)
    Button cancel_order;

    @BindView(R.id.course_money)
    TextView course_money;


    private OrderCourseDialogUser user; // 点击button的回调

    private String course_name_money; //课程标题 和价格

    public OrderCourseDialog(Context context, String course_name_money ,OrderCourseDialogUser user, int themeResId) {
        super(context, themeResId);
        this.user = user;
        this.course_name_money = course_name_money;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and ButterKnife.bind after it so
        // the bound views exist. course_money is filled only here, so the text passed to the
        // constructor stays fixed for the dialog's life.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_course_dialog);
        ButterKnife.bind(this);
        course_money.setText(course_name_money);
    }

    @OnClick({R.id.cancel_order, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                user.onResult(0);
                OrderCourseDialog.this.dismiss();
                break;
            case R.id.now_pay:
                user.onResult(1);
                OrderCourseDialog.this.dismiss();
                //立即支付并关闭弹框
                break;
        }
    }


    public interface OrderCourseDialogUser {
        /**
         * 点击结果回调，0为取消，1为立即支付
         */
        void onResult(int istrue);
    }
}
