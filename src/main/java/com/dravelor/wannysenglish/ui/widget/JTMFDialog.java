/*
 * Settings dialog for role imitation that lets the user pick a speaking speed (1 fast, 2 middle, 3
 * slow), turn translation on or off (1 yes, 2 no) and set a frequency value with a seek bar. Each
 * change is saved at once under the "JTMF_speed", "JTMF_translate" or "JTMF_frequency" preference
 * key. The host hears about the values only when the close icon is pressed, through onResult.
 * onCreate restores all three saved values into the fields and the controls before any click can
 * arrive.
 */
package com.dravelor.wannysenglish.ui.widget;

import static android.os.Build.VERSION_CODES.O;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

/**
 * 角色模仿重发音的Dialog
 */

public class JTMFDialog extends Dialog {
    private JTMFDialogUser user;
    private TextView slow_speed,middle_speed,fast_speed,yes,no;//语速
    private TextView seekBar_value;
    private ImageView close;
    private SeekBar seekBar;
    /**
     * Speed code, kept equal to the JTMF_speed preference once onCreate has run.
     */
    private int speed = 2;
    private int translate = 1;//是否翻译


    /**
     * The dialog cannot be cancelled by back or outside touch, so the close icon is its only exit
     * and the only path to the user callback.
     */
    public JTMFDialog(@NonNull Context context, JTMFDialogUser user,int themeResId) {
        super(context,themeResId);
        this.user = user;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    @RequiresApi(api = O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jtmf_dialog_layout);
        slow_speed = (TextView) findViewById(R.id.slow_speed);
        middle_speed= (TextView) findViewById(R.id.middle_speed);
        fast_speed= (TextView) findViewById(R.id.fast_speed);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        close= (ImageView) findViewById(R.id.close_dialog);
        seekBar = (SeekBar) findViewById(R.id.progress);
        seekBar_value = (TextView) findViewById(R.id.seekBar_value);
        slow_speed.setOnClickListener(listener);
        middle_speed.setOnClickListener(listener);
        fast_speed.setOnClickListener(listener);
        yes.setOnClickListener(listener);
        no.setOnClickListener(listener);
        close.setOnClickListener(listener);
        //设置是否选中
        int speed = this.speed = SharedPreferencesUtil.getInt("JTMF_speed",this.speed);
        switch (speed){
            case 1:
                fast_speed.setSelected(true);
                middle_speed.setSelected(false);
                slow_speed.setSelected(false);
                setColor(fast_speed,1);
                break;
            case 2:
                middle_speed.setSelected(true);
                slow_speed.setSelected(false);
                fast_speed.setSelected(false);
                setColor(middle_speed,1);
                break;
            case 3:
                slow_speed.setSelected(true);
                middle_speed.setSelected(false);
                fast_speed.setSelected(false);
                setColor(slow_speed,1);
                break;
        }
        // This local only picks the selected button; the field is then reloaded from the same key
        // with default 1, which matches the field's starting value, so both reads agree.
        int translate = SharedPreferencesUtil.getInt("JTMF_translate",this.translate);

        switch (translate){
            case 1:
                yes.setSelected(true);
                no.setSelected(false);
                setColor(yes,2);
                break;
            case 2:
                yes.setSelected(false);
                no.setSelected(true);
                setColor(no,2);
                break;
        }
        this.translate = SharedPreferencesUtil.getInt("JTMF_translate",1);
        // The seek bar is zero-based while the frequency starts at 1: a saved 3 sets progress 2.
        // The listener is attached after setProgress, so restoring the value does not write it
        // back.
        frequency = SharedPreferencesUtil.getInt("JTMF_frequency",3);
        seekBar.setProgress(frequency-1);
        seekBar_value.setText(frequency+"");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 gives frequency 1; each step is saved at once, even if the user then
                // closes without other changes.
                frequency = i+1;
                seekBar_value.setText(frequency+"");
                SharedPreferencesUtil.saveInt("JTMF_frequency",frequency);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * With a null user the three values are dropped.
     */
    public void onSelect(int speed,int translate,int frequency){
        if(user!=null){
            user.onResult(speed,translate,frequency);
        }
    }
    /**
     * Speed and translation branches update the field, the selection, the colors and the
     * preference but leave the dialog open.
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
                    setColor(slow_speed,1);
                    SharedPreferencesUtil.saveInt("JTMF_speed",speed);
                    break;
                case R.id.middle_speed:
                    speed = 2;
                    middle_speed.setSelected(true);
                    slow_speed.setSelected(false);
                    fast_speed.setSelected(false);
                    setColor(middle_speed,1);
                    SharedPreferencesUtil.saveInt("JTMF_speed",speed);
                    break;
                case R.id.fast_speed:
                    speed = 1;
                    fast_speed.setSelected(true);
                    middle_speed.setSelected(false);
                    slow_speed.setSelected(false);
                    setColor(fast_speed,1);
                    SharedPreferencesUtil.saveInt("JTMF_speed",speed);
                    break;
                case R.id.yes:
                    translate = 1;
                    yes.setSelected(true);
                    no.setSelected(false);
                    setColor(yes,2);
                    SharedPreferencesUtil.saveInt("JTMF_translate",translate);
                    break;
                case R.id.no:
                    translate = 2;
                    no.setSelected(true);
                    yes.setSelected(false);
                    setColor(no,2);
                    SharedPreferencesUtil.saveInt("JTMF_translate",translate);
                    break;
                case R.id.close_dialog:
                    // Reports the current fields, which hold either the restored values or the
                    // last choices made in this dialog.
                    onSelect(speed,translate,frequency);
                    dismiss();
                    break;
            }
        }
    };
    /**
     * Declared after the listener but still an instance field, so the listener, the seek bar
     * callback and onCreate share it; 3 is also the preference default.
     */
    private int frequency  = 3;
    public interface JTMFDialogUser{
        /**
         * index carries the translation code, 1 for yes and 2 for no.
         */
        void onResult(int speed,int index,int frequency);
    }

    /**
     * translate_or_speed 1 resets the three speed labels and any other value resets yes and no,
     * all to #4a4a4a; the passed view is then set as well.
     */
    public void setColor(TextView view,int translate_or_speed){
        if (translate_or_speed == 1){
            slow_speed.setTextColor(Color.parseColor("#4a4a4a"));
            middle_speed.setTextColor(Color.parseColor("#4a4a4a"));
            fast_speed.setTextColor(Color.parseColor("#4a4a4a"));
        }else{
            yes.setTextColor(Color.parseColor("#4a4a4a"));
            no.setTextColor(Color.parseColor("#4a4a4a"));
        }
        view.setTextColor(Color.parseColor("#4a4a4a"));
    }
}
