/*
 * Shows a short countdown before an evaluation or dictation module starts, then hands the selected
 * range ids to that module's screen. onCreate reads the ids, the practice type and the part name
 * from the launching intent, shows the name, and starts the timer in setTime. Each tick updates
 * and pulses the digit. onFinish builds the intent for the chosen type, starts it and closes this
 * screen. onDestroy cancels the timer that setTime stored in the shared field.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.DictationActivity;
import com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity;
import com.dravelor.wannysenglish.utils.CountDownTimer;

import java.util.ArrayList;

public class ModuleTimeActivity extends BaseActivity{

    /**
     * Range ids passed on unchanged to whichever screen onFinish opens; null if the caller sent no
     * "range_id" extra.
     */
    private ArrayList<String> checkedIds;

    private int type;//跳转到哪个页面

    @BindView(R.id.part_name)
    TextView part_name;

    @BindView(R.id.start_evaluation_one)
    TextView start_evaluation_one;

    private String part;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_time);
        ButterKnife.bind(this);

        checkedIds = getIntent().getStringArrayListExtra("range_id");
        // A missing "practice_type" extra falls back to 3, so the read-aloud evaluation is the
        // default target.
        type = getIntent().getIntExtra("practice_type", 3);
        part = getIntent().getStringExtra("part");
        part_name.setText(part);

        setTime();
    }

    public void setTime() {
        timer = new CountDownTimer( 3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1000 before the integer division rounds the remaining time up to whole
                // seconds, e.g. 2500 ms left gives 3500 / 1000 = 3, and 999 ms gives 1.
                start_evaluation_one.setText("" + (millisUntilFinished + 1000) / 1000);
                // Each tick scales the digit from 80% to 120% around its centre over one second.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                start_evaluation_one.startAnimation(scaleAnimation);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                if (type == 3){//综合评测朗读

                    intent.setClass(ModuleTimeActivity.this,EvaluationReadAloudActivity.class);
                    intent.putStringArrayListExtra("range_id",checkedIds);

                }else if (type == 1){//综合评测看听说
                    intent.setClass(ModuleTimeActivity.this, EvaluationPracticeActivity.class);
                    intent.putStringArrayListExtra("range_id",checkedIds);
                    intent.putExtra("speed","1");//正常速度
                    intent.putExtra("way","1");//顺序播放
                    // The type is sent here as a String, unlike the int read from the incoming
                    // intent, so the receiving screen must read it as a String.
                    intent.putExtra("practice_type", String.valueOf(type));//看听说
                    intent.putExtra("page_type", PracticeModeActivity.PageType.PAGE_LOOK_SAY);
                }else if (type == 2){//综合评测听辩义
                    intent.setClass(ModuleTimeActivity.this, EvaluationPracticeActivity.class);
                    intent.putStringArrayListExtra("range_id",checkedIds);
                    intent.putExtra("speed","1");//正常速度
                    intent.putExtra("way","1");//顺序播放
                    intent.putExtra("practice_type", String.valueOf(type));//听辩义
                    intent.putExtra("page_type", PracticeModeActivity.PageType.PAGE_ANSWER);
                }else if (type == 5){//听写拼音
                    intent.setClass(ModuleTimeActivity.this, HTXSActivity.class);
                    intent.putStringArrayListExtra("range_id",checkedIds);
                    intent.putExtra("is_evaluation",true);
                }else if (type == 8){//听写汉字
                    intent.setClass(ModuleTimeActivity.this, DictationActivity.class);
                    intent.putStringArrayListExtra("range_id",checkedIds);
                    intent.putExtra("is_evaluation",true);
                }
                startActivity(intent);
                // Finishing removes the countdown from the back stack, so Back from the module
                // does not return to it.
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown when the screen goes away before it has run out; the null check
        // covers a timer that was never assigned.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
