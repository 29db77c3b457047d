/*
 * Dialog with two tabs, interval time and set time, plus two EasyPickerView wheels: hours 8 to 15
 * and minutes 0 to 9. onCreate finds the views, fills both wheels and registers one click listener
 * for the confirm button and the two tabs. Scrolling the hour wheel sets type to 2 and mirrors the
 * hour label into interval_time_text. Confirm parses the label at each wheel's current index and
 * sends hour, minute and type to DictationSetTimeDialogUser. The tab handlers swap the text
 * colors, the underline views and the visible panel.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

import java.util.ArrayList;

public class DictationSetTimeDialog extends Dialog {
    private DictationSetTimeDialogUser user;
    private int china_english = 1;
    private EasyPickerView epvM;
    private EasyPickerView epvH;
    private RelativeLayout interval_time_ll,set_time_ll,interval_time_layout,set_time_layout;
    private TextView interval_time_text,interval_time,set_time;
    private View interval_time_line,set_time_line;
    /**
     * Minute wheel labels "0" to "9", filled in initMinutes.
     */
    private ArrayList<String> dataList2 = new ArrayList<String>();
    /**
     * Hour wheel labels "8" to "15", filled in initHours.
     */
    private ArrayList<String> hDataList = new ArrayList<String>();
    private Button prompt_switch;
    /**
     * 1 until the hour wheel reports a scroll; from then on 2 for the rest of the dialog's life.
     */
    private int type = 1;
    /**
     * Makes the first visit to the set-time tab jump the hour wheel to index 2, which is "10".
     */
    private boolean isfirst = true;
    public DictationSetTimeDialog(Context context, DictationSetTimeDialogUser user, int style) {
        super(context, style);
        this.user = user;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dictation_set_time_dialog_layout);
        interval_time_text = findViewById(R.id.interval_time_text);
        interval_time_ll = findViewById(R.id.interval_time_ll);
        set_time_ll = findViewById(R.id.set_time_ll);
        interval_time = findViewById(R.id.interval_time);
        set_time = findViewById(R.id.set_time);
        interval_time_line = findViewById(R.id.interval_time_line);
        set_time_line = findViewById(R.id.set_time_line);
        interval_time_layout = findViewById(R.id.interval_time_layout);
        set_time_layout = findViewById(R.id.set_time_layout);
        prompt_switch = findViewById(R.id.prompt_switch);
        prompt_switch.setOnClickListener(listener);
        interval_time_ll.setOnClickListener(listener);
        set_time_ll.setOnClickListener(listener);
        epvM = (EasyPickerView) findViewById(R.id.epv_m);
        epvH = (EasyPickerView) findViewById(R.id.epv_h);
        // initHours must run first, because the minute wheel's listener reads hDataList and epvH.
        initHours();
        initMinutes();
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.prompt_switch:
                    // The labels come from integers, so parsing cannot fail. For example, hour
                    // index 3 and minute index 5 send 11 and 5.
                    int epvH_value = Integer.parseInt(hDataList.get(epvH.getCurIndex()));
                    int epvM_value = Integer.parseInt(dataList2.get(epvM.getCurIndex()));
                    onSelect(epvH_value,epvM_value,type);
                    dismiss();
                    break;
                case R.id.interval_time_ll:
                    setColor(interval_time);
                    set_time_line.setVisibility(View.GONE);
                    interval_time_line.setVisibility(View.VISIBLE);
                    interval_time_layout.setVisibility(View.VISIBLE);
                    set_time_layout.setVisibility(View.GONE);
                    break;
                case R.id.set_time_ll:
                    setColor(set_time);
                    set_time_line.setVisibility(View.VISIBLE);
                    interval_time_line.setVisibility(View.GONE);
                    interval_time_layout.setVisibility(View.GONE);
                    set_time_layout.setVisibility(View.VISIBLE);
                    if(isfirst==true){
                        // Runs only once, and the isfirst guard keeps later tab switches from
                        // resetting the user's choice.
                        epvH.moveTo(2);
                        isfirst = false;
                    }
                    break;

            }
        }
    };

    public void onSelect(int hour,int minute,int type) {
        if (user != null) {
            user.onResult(hour,minute,type);
        }
    }
    private void initHours() {
        // Eight entries, 8 through 15 inclusive, so wheel index i stands for hour i + 8.
        for (int i = 8; i <= 15; i++) {
            hDataList.add(i+"");
        }
        epvH.setDataList(hDataList);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                // Index 0 shows "8"; both callbacks do the same so the text follows the wheel
                // during and after a fling.
                int h = Integer.parseInt(hDataList.get(curIndex));
                interval_time_text.setText(h+"");
                type = 2;
            }

            @Override
            public void onScrollFinished(int curIndex) {
                int h = Integer.parseInt(hDataList.get(curIndex));
                interval_time_text.setText(h+"");
                type = 2;
            }
        });
    }

    private void initMinutes() {
        // Ten entries, so the index equals the minute.
        for (int i = 0; i < 10; i++) {
            dataList2.add(i+"");
        }
        epvM.setDataList(dataList2);
        epvM.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                int m = Integer.parseInt(dataList2.get(curIndex));
                // interval_time_text always shows the hour wheel's label; a minute scroll only
                // re-syncs it, e.g. to "9" when the hour index is 1.
                interval_time_text.setText(hDataList.get(epvH.getCurIndex()));
            }

            @Override
            public void onScrollFinished(int curIndex) {
                int m = Integer.parseInt(dataList2.get(curIndex));
                interval_time_text.setText(hDataList.get(epvH.getCurIndex()));
            }
        });
    }
    /**
     * Mutes both tab labels, then darkens only the passed one; unlike the other dialog, no bold is
     * applied.
     */
    public void setColor(TextView view){
        interval_time.setTextColor(Color.parseColor("#939292"));
        set_time.setTextColor(Color.parseColor("#939292"));
        view.setTextColor(Color.parseColor("#3c3c3c"));

    }
    public interface DictationSetTimeDialogUser {
        void onResult(int hour,int minute,int type);
    }
}
