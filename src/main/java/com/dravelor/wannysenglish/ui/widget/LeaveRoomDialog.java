/*
 * A modal dialog with two buttons that reports the choice to a LeaveRoomDialogUser and then closes
 * itself: cancel_order gives onResult(0) and now_pay gives onResult(1). onCreate removes the
 * title, sets the layout and binds the views.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;

public class LeaveRoomDialog extends Dialog {
    @BindView(R.id.cancel_order)
    Button cancel_order;
    @BindView(R.id.now_pay)
    Button now_pay;
    @BindView(R.id.course_money)
    TextView course_money;

    private LeaveRoomDialogUser user;
    private String try_to_see_time;

    public LeaveRoomDialog(@NonNull Context context,String try_to_see_time, LeaveRoomDialogUser user,int themeResId) {
        super(context, themeResId);
        this.user = user;
        this.try_to_see_time = try_to_see_time;
        // A touch outside does not close it, so the buttons are the intended way to end the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.leave_room_dialog);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.cancel_order, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                // The callback runs before dismiss, and user must be non-null for either button.
                user.onResult(0);
                dismiss();
                break;
            case R.id.now_pay:
                user.onResult(1);
                dismiss();
                break;
        }
    }

    public interface LeaveRoomDialogUser {
        void onResult(int position);
    }
}
