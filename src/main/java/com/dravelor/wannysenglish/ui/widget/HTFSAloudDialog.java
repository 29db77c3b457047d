/*
 * Lets the user pick a read-aloud speed from three buttons, stores it under the "htfs_speed"
 * preference key and reports it to an HTFSAloudDialogUser. onCreate restores the saved code and
 * marks the matching button selected. A click on a speed button updates the field, the selection,
 * the preference and the callback, then closes the dialog. The close icon only reports the current
 * field. HTFSRecordView.startRecord reads the same key, so a choice made here changes the argument
 * of its next recognition run.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

/**
 * 重读sentence Dialog
 */

public class HTFSAloudDialog extends Dialog {

    /**
     * Speed codes used by this dialog: 1 is fast, 2 is middle, 3 is slow. The field starts at 2,
     * is loaded from the saved speed in onCreate, and changes when a speed button is clicked.
     */
    private HTFSAloudDialogUser user;
    private TextView slow_speed,middle_speed,fast_speed;
    private ImageView close;
    private int speed = 2;
    /**
     * Back presses and outside touches are both disabled, so the dialog ends only through the
     * speed buttons or the close icon, and each of these calls onSelect before dismiss.
     */
    public HTFSAloudDialog(@NonNull Context context, HTFSAloudDialogUser user,int themeResId) {
        super(context,themeResId);
        this.user = user;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.htfs_layout);
        slow_speed = (TextView) findViewById(R.id.slow_speed);
        middle_speed= (TextView) findViewById(R.id.middle_speed);
        fast_speed= (TextView) findViewById(R.id.fast_speed);
        close= (ImageView) findViewById(R.id.close_dialog);
        slow_speed.setOnClickListener(listener);
        middle_speed.setOnClickListener(listener);
        fast_speed.setOnClickListener(listener);
        close.setOnClickListener(listener);
        //设置是否选中
        speed = SharedPreferencesUtil.getInt("htfs_speed",speed);
        switch (speed){
            case 1:
                fast_speed.setSelected(true);
                middle_speed.setSelected(false);
                slow_speed.setSelected(false);
                break;
            case 2:
                middle_speed.setSelected(true);
                slow_speed.setSelected(false);
                fast_speed.setSelected(false);
                break;
            case 3:
                slow_speed.setSelected(true);
                middle_speed.setSelected(false);
                fast_speed.setSelected(false);
                break;
        }
    }
    /**
     * Forwards the speed code to the user; with a null user the result is dropped without any
     * error.
     */
    public void onSelect(int index){
        if(user!=null){
            user.onResult(index);
        }
    }
    /**
     * Each speed branch keeps the same order: set the field, update the selection, save, report,
     * dismiss, so the saved value and the reported value match.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.slow_speed:
                    speed = 3;
                    slow_speed.setSelected(true);
                    middle_speed.setSelected(false);
                    fast_speed.setSelected(false);
                    SharedPreferencesUtil.saveInt("htfs_speed",speed);
                    onSelect(speed);
                    dismiss();
                    break;
                case R.id.middle_speed:
                    speed = 2;
                    middle_speed.setSelected(true);
                    slow_speed.setSelected(false);
                    fast_speed.setSelected(false);
                    SharedPreferencesUtil.saveInt("htfs_speed",speed);
                    onSelect(speed);
                    dismiss();
                    break;
                case R.id.fast_speed:
                    speed = 1;
                    fast_speed.setSelected(true);
                    middle_speed.setSelected(false);
                    slow_speed.setSelected(false);
                    SharedPreferencesUtil.saveInt("htfs_speed",speed);
                    onSelect(speed);
                    dismiss();
                    break;
                // Reports the speed field without saving. This is the saved speed unless a speed
                // was clicked in this dialog instance.
                case R.id.close_dialog:
                    onSelect(speed);
                    dismiss();
                    break;
            }
        }
    };
    /**
     * Receives the value of the speed field at the moment a button or the close icon is pressed.
     */
    public interface HTFSAloudDialogUser{
        void onResult(int index);
    }

    /**
     * Resets all three speed labels to #4a4a4a and gives the passed view #ffffff. The labels are
     * looked up in onCreate, so calling this before the dialog is created fails on null fields.
     */
    public void setColor(TextView view){
        slow_speed.setTextColor(Color.parseColor("#4a4a4a"));
        middle_speed.setTextColor(Color.parseColor("#4a4a4a"));
        fast_speed.setTextColor(Color.parseColor("#4a4a4a"));
        view.setTextColor(Color.parseColor("#ffffff"));
    }
}
