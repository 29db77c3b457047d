/*
 * Dialog for choosing between listen_chinese (value 1) and listen_english (value 2). onCreate
 * restores the stored choice under key "china_english" and highlights it. Tapping an option
 * updates the field, the highlight and the stored value. prompt_switch passes the current value to
 * ContinuitySendDialogUser and closes the dialog.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

public class DictationContinuitySendDialog extends Dialog {
    private ImageView close;
    private TextView listen_english,listen_chinese;
    private ContinuitySendDialogUser user;
    private Button prompt_switch;
    private int china_english = 1;
    public DictationContinuitySendDialog(Context context, ContinuitySendDialogUser user,int style) {
        super(context,style);
        this.user = user;
        // The dialog closes only through its own buttons, not by tapping outside.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws at that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.continuity_send_layout);
        listen_chinese = findViewById(R.id.listen_chinese);
        listen_english = findViewById(R.id.listen_english);
        close = findViewById(R.id.close_dialog);
        prompt_switch = findViewById(R.id.prompt_switch);

        listen_chinese.setOnClickListener(listener);
        listen_english.setOnClickListener(listener);
        close.setOnClickListener(listener);
        prompt_switch.setOnClickListener(listener);

        // The default passed is the field's value 1. A stored 2 also updates the field, so
        // confirming without tapping returns 2. Any other stored value matches no case, leaving
        // nothing highlighted and the field at 1.
        switch (SharedPreferencesUtil.getInt("china_english",china_english)){
            case 1:
                setColor(listen_chinese);
                break;
            case 2:
                china_english = 2;
                setColor(listen_english);
                break;


        }
    }

    /**
     * Initialised in the constructor, so it already exists when onCreate registers it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.close_dialog:
                    dismiss();
                    break;
                case R.id.listen_chinese:

                    china_english = 1;
                    setColor(listen_chinese);
                    // Saved on every tap, so the choice persists even if the dialog is closed with
                    // close_dialog instead of confirmed.
                    SharedPreferencesUtil.saveInt("china_english", china_english);

                    break;
                case R.id.listen_english:

                    china_english = 2;
                    setColor(listen_english);
                    SharedPreferencesUtil.saveInt("china_english", china_english);
                    break;
                case R.id.prompt_switch:
                    onSelect(china_english);
                    dismiss();
                    break;
            }
        }
    };
    public void onSelect(int china_english) {
        // With a null user the result is dropped.
        if (user != null) {
            user.onResult(china_english);
        }
    }

    /**
     * Resets both options to the shared muted color and normal weight, then marks only the passed
     * view. Exactly one option is highlighted afterward, provided view is one of the two.
     */
    public void setColor(TextView view){
        listen_chinese.setTextColor(Color.parseColor("#7d7d7d"));
        listen_english.setTextColor(Color.parseColor("#7d7d7d"));
        listen_chinese.getPaint().setFakeBoldText(false);
        listen_english.getPaint().setFakeBoldText(false);
        view.setTextColor(Color.parseColor("#3c3c3c"));
        view.getPaint().setFakeBoldText(true);
    }



    public interface ContinuitySendDialogUser {
        void onResult(int china_english);
    }
}
