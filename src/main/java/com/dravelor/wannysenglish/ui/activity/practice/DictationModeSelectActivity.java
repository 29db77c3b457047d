/*
 * Lets the learner choose between continuous and one-question-at-a-time dictation for the ranges
 * passed in, then starts the matching screen. The range list and library flag arrive by intent in
 * onCreate, and the range list is forwarded unchanged. A library flag of 11 sends either choice to
 * the word library screen instead of the dictation screens. The continuous choice first opens a
 * time dialog, whose result sets both a stored preference and the interval extra.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.widget.DictationSetTimeDialog;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class DictationModeSelectActivity extends BaseActivity {
    private ArrayList<String> checkedIds;
    private int is_lib; //11：单词库的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_mode_select);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        Intent intent=getIntent();
        checkedIds=intent.getStringArrayListExtra("range_id");
        // Without the extra this is 12, so only an explicit 11 switches both buttons to library
        // routing.
        is_lib=intent.getIntExtra("library",12);
    }

    @OnClick({R.id.ll_multiply_question, R.id.ll_single_question})
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.ll_multiply_question: //连续默写
                new DictationSetTimeDialog(this, new DictationSetTimeDialog.DictationSetTimeDialogUser() {
                    @Override
                    public void onResult(int epvH_value,int epvM_value,int type) {
                        // An epvH_value of 8 with type 1 is raised to 10 before anything is
                        // derived from it.
                        if (epvH_value==8 && type==1){
                            epvH_value=10;
                        }
                        // The preference keeps only the epvH_value part, for example 10 → 10000;
                        // the score screen divides it by 1000 to time unanswered questions, so
                        // epvM_value never reaches it.
                        SharedPreferencesUtil.saveInt("interval_time",epvH_value*1000);

                        Intent intent=new Intent();
                        if (is_lib==11){
                            intent.setClass(DictationModeSelectActivity.this,WordLibraryActivity.class); //连续默写
                            // Library routing marks the continuous run with speed "2"; the
                            // single-question path below sends "1".
                            intent.putExtra("speed","2");
                        }else {
                            intent.setClass(DictationModeSelectActivity.this, DictationMultipyModeActivity.class); //连续默写
                        }

                        // The extra adds epvM_value in 100 ms steps: epvH_value 10 and epvM_value
                        // 5 give 10000 + 500 = 10500 ms.
                        intent.putExtra("interval_time",epvH_value*1000+epvM_value*100);
                        intent.putExtra("practice_type", String.valueOf(8)); //连续默写
                        intent.putStringArrayListExtra("range_id", checkedIds);

                        startActivity(intent);
                    }
                },R.style.DialogTheme).show();
                break;
            case R.id.ll_single_question: //单独默写
                if (is_lib==11){
                    intent.setClass(this, WordLibraryActivity.class);
                    intent.putExtra("speed","1");
                }else {
                    intent.setClass(this, DictationActivity.class);
                }
                intent.putExtra("practice_type", String.valueOf(8));
                intent.putStringArrayListExtra("range_id", checkedIds);
                startActivity(intent);
                break;
        }
    }
}
