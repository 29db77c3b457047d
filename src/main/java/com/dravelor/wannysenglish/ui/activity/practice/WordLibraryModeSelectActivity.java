/*
 * Lets the user choose one of three practice modes for a range picked earlier, forwarding the
 * "range_id" list to the next screen. Dictation and fill-word open their own mode-select screens
 * with "library" set to 11. Make-word opens WordLibraryActivity directly with practice type "7".
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;

public class WordLibraryModeSelectActivity extends BaseActivity {
    @BindView(R.id.ll_make_word)
    LinearLayout ll_make_word;
    private ArrayList<String> checkedIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_library_mode_select);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // May be null if the extra was absent; it is forwarded as is.
        checkedIds = intent.getStringArrayListExtra("range_id");

    }

    @OnClick({R.id.ll_dictation, R.id.ll_fill_word, R.id.ll_make_word})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Each bound id picks a target class and its extras, and the single intent is then started
        // below.
        switch (view.getId()) {
            case R.id.ll_dictation:
                intent.setClass(this, DictationModeSelectActivity.class);
                intent.putExtra("library", 11);
                intent.putStringArrayListExtra("range_id", checkedIds);
                break;
            case R.id.ll_fill_word:
                intent.setClass(this, FillWordModeSelectActivity.class);
                intent.putExtra("library", 11);
                intent.putStringArrayListExtra("range_id", checkedIds);
                break;
            case R.id.ll_make_word:
                intent.setClass(this, WordLibraryActivity.class);
                intent.putStringArrayListExtra("range_id", checkedIds);
                // Sent as a String because WordLibraryActivity reads practice_type with
                // getStringExtra and compares it against string values. An int extra would read
                // back as null there.
                intent.putExtra("practice_type", String.valueOf(7));
                break;
        }
        startActivity(intent);

    }
}
