/*
 * Entry screen for word practice. Each of the three buttons opens PracticeRangeActivity2 with an
 * int "practice_type" of 8, 6 or 7, and the range is chosen on that screen.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;

public class WordSelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_select);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_dictation, R.id.ll_fill_word, R.id.ll_make_word})
    public void onViewClicked(View view) {
        // The target is the same for every button; only the type extra differs. It is stored as an
        // int here, so the receiver has to read it with getIntExtra.
        Intent intent = new Intent(this, PracticeRangeActivity2.class);
        switch (view.getId()) {
            case R.id.ll_dictation:
                intent.putExtra("practice_type", 8);
                break;
            case R.id.ll_fill_word:
                intent.putExtra("practice_type", 6);
                break;
            case R.id.ll_make_word:
                intent.putExtra("practice_type", 7);
                break;
        }
        startActivity(intent);
    }
}
