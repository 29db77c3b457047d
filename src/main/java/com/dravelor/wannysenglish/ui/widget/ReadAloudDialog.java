/*
 * Modal dialog for read-aloud settings: one of three playback speeds and whether translations are
 * read. onCreate restores both choices from SharedPreferences and marks the saved option. Each
 * option tap saves the new value, reports speed, translate and type through ReadAloudDialogUser
 * and then closes the dialog. The close button reports the current values without saving anything.
 * Outside touches and the back key cannot cancel it, so it closes through its buttons or a direct
 * dismiss call.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

/**
 * 创建dialog
 */

public class ReadAloudDialog extends Dialog {

    //慢速
    private TextView slow_speed;
    //正常
    private TextView middle_speed;
    //快速
    private TextView fast_speed;
    //是
    private TextView yes;
    //否
    private TextView no;
    //关闭按钮
    private ImageView close;

    private int speed = 2;//2为正常播放，1为加速，3为慢速播放

    private int translate = 1;//1为播放翻译，0为不播放翻译

    /**
     * Starts at 1, so closing before any option is tapped reports type 1.
     */
    private int type = 1;//1表示改变了播放速度，2表示改变了翻译播放方式


    /**
     * Receives each result; it may be null, in which case onSelect does nothing.
     */
    private ReadAloudDialogUser user;


    /**
     * theme is passed straight to Dialog as the style resource, and cancelling by outside touch or
     * by the back key is turned off here.
     */
    public ReadAloudDialog(Context context, ReadAloudDialogUser user, int theme) {
        super(context,theme);
        this.user = user;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.read_aloud_dialog_layout);
        slow_speed= (TextView) findViewById(R.id.slow_speed);
        middle_speed= (TextView) findViewById(R.id.middle_speed);
        fast_speed= (TextView) findViewById(R.id.fast_speed);
        yes= (TextView) findViewById(R.id.yes);
        no= (TextView) findViewById(R.id.no);
        close= (ImageView) findViewById(R.id.close_dialog);
        slow_speed.setOnClickListener(listener);
        middle_speed.setOnClickListener(listener);
        fast_speed.setOnClickListener(listener);
        yes.setOnClickListener(listener);
        no.setOnClickListener(listener);
        close.setOnClickListener(listener);
        // The saved speed replaces the field default of 2; a stored value outside 1 to 3 takes the
        // default branch and leaves all three speed labels unselected.
        speed = SharedPreferencesUtil.getInt("read_aloud_speed", speed);
        switch (speed){
            case 1:
                fast_speed.setSelected(true);
                middle_speed.setSelected(false);
                slow_speed.setSelected(false);
                setColor(fast_speed, 1);
                break;
            case 2:
                middle_speed.setSelected(true);
                slow_speed.setSelected(false);
                fast_speed.setSelected(false);
                setColor(middle_speed, 1);
                break;
            case 3:
                slow_speed.setSelected(true);
                middle_speed.setSelected(false);
                fast_speed.setSelected(false);
                setColor(slow_speed, 1);
                break;
            default:
                break;
        }
        // A saved 0 selects no and a saved 1 selects yes; any other value leaves both unselected.
        switch (SharedPreferencesUtil.getInt("read_aloud_translate", translate)){
            case 0:
                yes.setSelected(false);
                no.setSelected(true);
                setColor(no,2);
                break;
            case 1:
                yes.setSelected(true);
                no.setSelected(false);
                setColor(yes,2);
                break;
            default:
                break;
        }
    }

    /**
     * Each option branch sets type and the changed field, updates selection and text color, saves
     * the value under the key onCreate reads, reports through onSelect and then dismisses; e.g.
     * tapping slow sets type 1 and speed 3 and saves 3 to read_aloud_speed.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.slow_speed:
                    type=1;
                    speed=3;
                    slow_speed.setSelected(true);
                    middle_speed.setSelected(false);
                    fast_speed.setSelected(false);
                    setColor(slow_speed,1);
                    SharedPreferencesUtil.saveInt("read_aloud_speed",speed);
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
                case R.id.middle_speed:
                    type=1;
                    speed=2;
                    middle_speed.setSelected(true);
                    slow_speed.setSelected(false);
                    fast_speed.setSelected(false);
                    setColor(middle_speed,1);
                    SharedPreferencesUtil.saveInt("read_aloud_speed",speed);
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
                case R.id.fast_speed:
                    type=1;
                    speed=1;
                    fast_speed.setSelected(true);
                    middle_speed.setSelected(false);
                    slow_speed.setSelected(false);
                    setColor(fast_speed,1);
                    SharedPreferencesUtil.saveInt("read_aloud_speed",speed);
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
                case R.id.yes:
                    type=2;
                    translate=1;
                    yes.setSelected(true);
                    no.setSelected(false);
                    setColor(yes,0);
                    SharedPreferencesUtil.saveInt("read_aloud_translate",translate);
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
                case R.id.no:
                    type=2;
                    translate=0;
                    no.setSelected(true);
                    yes.setSelected(false);
                    setColor(no,0);
                    SharedPreferencesUtil.saveInt("read_aloud_translate",translate);
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
                // Reports whatever values are in the fields and writes no preferences.
                case R.id.close_dialog:
                    onSelect(speed,translate,type);
                    dismiss();
                    break;
            }
        }
    };


    /**
     * Implemented by the dialog's owner, which gets the result before the dialog dismisses itself.
     */
    public interface ReadAloudDialogUser {
        void onResult(int speed, int translate, int type);
    }

    public void onSelect(int speed,int translate,int type){
        if (user!=null){
            user.onResult(speed,translate,type);
        }
    }

    /**
     * type 1 resets the three speed labels and any other value resets the yes/no pair, then the
     * given label is colored; the click handlers pass 0 and onCreate passes 2 for the yes/no pair,
     * and both take the same branch.
     */
    public void setColor(TextView view, int type){
        if (type==1){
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
