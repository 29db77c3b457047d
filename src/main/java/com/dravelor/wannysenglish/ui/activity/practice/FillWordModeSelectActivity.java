/*
 * Lets the user pick training or exam mode for fill-word practice and opens the matching screen.
 * onCreate reads range_id and library from the intent. When library is 11, both choices open
 * WordLibraryActivity with word_way "1" or "2" and practice_type "6". Otherwise training opens
 * FillWordTrainModeActivity and exam opens FillWordActivity.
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

public class FillWordModeSelectActivity extends BaseActivity {
    private ArrayList<String> checkedIds;
    private int is_lib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the clearActivity call FillWordActivity makes when a
        // practice ends.
        WannyApplication.addActivity(this);
        setContentView(R.layout.activity_fill_word_mode_select);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        checkedIds = intent.getStringArrayListExtra("range_id");
        // A missing library extra defaults to 12, which takes the non-library branches below.
        is_lib = intent.getIntExtra("library",12);
    }

    @OnClick({R.id.ll_train_type, R.id.ll_exam_type})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_train_type:
                if (is_lib == 11) {
                    intent.setClass(this,WordLibraryActivity.class);
                    intent.putExtra("word_way","1");
                    intent.putExtra("practice_type",String.valueOf(6));
                } else {
                    intent.setClass(this, FillWordTrainModeActivity.class);
                }
                break;
            case R.id.ll_exam_type:
                if (is_lib == 11) {
                    intent.setClass(this,WordLibraryActivity.class);
                    intent.putExtra("word_way","2");
                    intent.putExtra("practice_type",String.valueOf(6));
                } else {
                    intent.setClass(this, FillWordActivity.class);
                }
                break;
        }
        // range_id is forwarded on every path but library is not, so FillWordActivity falls back
        // to its own default of 12.
        intent.putStringArrayListExtra("range_id",checkedIds);
        // This screen stays open after launching the next one.
        startActivity(intent);
    }
}
