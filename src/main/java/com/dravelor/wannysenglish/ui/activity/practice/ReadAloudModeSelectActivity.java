/*
 * Holds the chapter range ids and chapter text passed in by the caller. When the user taps one of
 * the two mode rows, it forwards both values unchanged to the matching reading activity,
 * NotRepeatReadAloudActivity or ReadAloudActivity. It also registers itself through
 * WannyApplication.addActivity.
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

import java.util.ArrayList;

public class ReadAloudModeSelectActivity extends BaseActivity {

    private ArrayList<String> checkedIds;

    private String chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_aloud_mode_select);
        WannyApplication.addActivity(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the caller did not put these extras, both fields are null and are passed on as null.
        checkedIds = intent.getStringArrayListExtra("range_id");
        chapters = intent.getStringExtra("chapters");
    }

    @OnClick({R.id.ll_not_Repeat,R.id.ll_repeat})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Only the two ids bound in the annotation reach this switch, so one of the cases always
        // sets the target class.
        switch (view.getId()) {
            case R.id.ll_not_Repeat:
                intent.setClass(this,NotRepeatReadAloudActivity.class);
                intent.putStringArrayListExtra("range_id",checkedIds);
                intent.putExtra("chapters",chapters);
                break;
            case R.id.ll_repeat:
                intent.setClass(this,ReadAloudActivity.class);
                intent.putStringArrayListExtra("range_id",checkedIds);
                intent.putExtra("chapters",chapters);
                break;
        }
        // Both cases use the same keys, range_id and chapters, so either target receives the
        // values in the same form.
        startActivity(intent);
    }
}
