/*
 * Shows the evaluation result screen. Tapping the end button opens the module timing screen for
 * the first part with practice type 3, passes on the range ids this screen received, and closes
 * it.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 评测结果
 */
public class EvaluationResultActivity extends BaseActivity {
    private ArrayList<String> checkedIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_result);
        ButterKnife.bind(this);
        // Null if the starting intent has no range_id extra; the value is passed on unchanged.
        checkedIds = getIntent().getStringArrayListExtra("range_id");
    }

    @OnClick(R.id.end_evaluation)
    public void onClick() {
        Intent intent = new Intent(EvaluationResultActivity.this, ModuleTimeActivity.class);
        intent.putStringArrayListExtra("range_id", checkedIds);
        intent.putExtra("part", "Part1 大声读");
        intent.putExtra("practice_type", 3);
        startActivity(intent);
        finish();
    }
}
