/*
 * Start screen of an evaluation. It receives the selected range ids and, when the start button is
 * pressed, forwards them to ModuleTimeActivity with a part label and practice_type 3, then closes
 * itself so back does not return here.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;

public class EvaluationContentActivity extends BaseActivity {


    private ArrayList<String> checkedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_content);
        ButterKnife.bind(this);
        // This is null when the launching intent carried no range_id; the value is forwarded
        // unchanged.
        checkedIds = getIntent().getStringArrayListExtra("range_id");
    }

    @OnClick(R.id.start_evaluation_one)
    public void onClick() {
        Intent intent = new Intent(this, ModuleTimeActivity.class);
        intent.putStringArrayListExtra("range_id", checkedIds);
        intent.putExtra("part","Part1 大声读");
        intent.putExtra("practice_type", 3);
        startActivity(intent);
        finish();
    }
}
