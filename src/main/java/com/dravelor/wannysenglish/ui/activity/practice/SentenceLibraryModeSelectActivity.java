/*
 * Lets the user pick one of two practice kinds for the sentence library and opens
 * PracticeModeActivity with that choice. Each choice sets a practice_type number, the matching
 * PageType and a library value of 11, and passes on the range ids received from the caller.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;

import java.util.ArrayList;

//句库模式下口译与人机的选择
public class SentenceLibraryModeSelectActivity extends BaseActivity{
    private ArrayList<String> checkedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_library_mode_select);
        Intent intent = getIntent();
        // If the caller put no range_id, this is null and is forwarded as null.
        checkedIds = intent.getStringArrayListExtra("range_id");
        ButterKnife.bind(this);
    }


    @OnClick({R.id.kouyi_layout,R.id.reji_layout})
    public void onViewClicked(View view) {
        // The target is fixed up front and the switch only fills in extras, so both rows open the
        // same activity with different arguments.
        Intent intent = new Intent(this,PracticeModeActivity.class);
        switch (view.getId()) {
            case R.id.kouyi_layout:
                // practice_type goes out as an int: 1 with PAGE_KOUYI, 2 with PAGE_RENJI.
                intent.putExtra("practice_type",1);
                intent.putExtra("page_type",PracticeModeActivity.PageType.PAGE_KOUYI);
                intent.putExtra("library",11);
                intent.putStringArrayListExtra("range_id",checkedIds);
                break;
            case R.id.reji_layout:
                intent.putExtra("practice_type",2);
                intent.putExtra("page_type",PracticeModeActivity.PageType.PAGE_RENJI);
                intent.putExtra("library",11);
                intent.putStringArrayListExtra("range_id",checkedIds);
                break;
            default:
                break;
        }
        // Starts the activity without finishing this one, so back returns to this choice.
        startActivity(intent);

    }
}
