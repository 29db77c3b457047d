/*
 * Shows a confirmation dialog without a title, with two buttons, reports which one was pressed to
 * an ECLeaveRoomDialogUser, then closes itself. ButterKnife binds the views in onCreate, and both
 * buttons share onClick.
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

public class ECLeaveRoomDialog extends Dialog {

   @BindView(R.id.cancel_order)
    Button cancel_order;
    @BindView(R.id.now_pay)
    Button now_pay;
    @BindView(R.id.course_money)
    TextView course_money;

    private ECLeaveRoomDialogUser user;
    private String try_to_see_time;

    /**
     * style is the dialog theme resource. Tapping outside does not close the dialog, but the back
     * key is left enabled. user must be non-null because onClick calls it without a check.
     */
    public ECLeaveRoomDialog(Context context,String try_to_see_time,ECLeaveRoomDialogUser user,int style) {
        super(context,style);
        this.user = user;
        this.try_to_see_time = try_to_see_time;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ec_leave_room_dialog);
        // Must follow setContentView, since the binding finds views through the window's decor
        // view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_order, R.id.now_pay})
    public void onClick(View v) {
        // The result is sent before dismiss, so the callback runs while the dialog is still
        // showing.
        switch (v.getId()) {
            case R.id.cancel_order:
                user.onResult(0);
                dismiss();
                break;
            case R.id.now_pay:
                user.onResult(1);
                dismiss();
                break;
        }
    }

    public interface ECLeaveRoomDialogUser {
        void onResult(int code);// 0 取消预约（返回），1确定预约
    }

}
