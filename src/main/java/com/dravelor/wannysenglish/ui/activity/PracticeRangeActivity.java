/*
 * Loads the album list from the server into a multi-select grid. When the practice button is
 * pressed, it sends the chosen album ids to the screen that matches the practice_type extra.
 * Selection state lives in the GridView's own checked-position table (CHOICE_MODE_MULTIPLE), and
 * onItemClick only refreshes the adapter and toggles the button. On press, checked positions are
 * mapped back to adapter items to build the id list. Types 1 and 2 go to PracticeModeActivity's
 * first-level menu, while types 3 to 10 each go to their own screen with range_id only.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;
import com.dravelor.wannysenglish.http.model.send.ScopeSend;
import com.dravelor.wannysenglish.ui.activity.practice.DictationModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.FillWordModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity;
import com.dravelor.wannysenglish.ui.activity.practice.JTMFActivity;
import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.SentenceLibraryModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.WordLibraryModeSelectActivity;
import com.dravelor.wannysenglish.ui.adapter.PracticeRangeAdapter;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 练习范围选择界面：专辑列表(多选)，按 practice_type 跳转到对应的练习
 */
public class PracticeRangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.btn_practice)
    Button btnPractice;

    private PracticeRangeAdapter adapter;
    /**
     * Read once in onCreate with a default of 1. It is used only to pick the destination in
     * onViewClicked.
     */
    private int practiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_range);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        // Lets the grid track several checked positions. onViewClicked reads them back from the
        // grid, so without this mode the id list would stay empty.
        gridView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        practiceType = getIntent().getIntExtra("practice_type", 1);

        adapter = new PracticeRangeAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The request is asynchronous. The grid stays empty until it succeeds, and onResume keeps
        // the button disabled while nothing is checked.
        getRangeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each return to this screen, so the button matches the grid's current
        // checked count.
        btnPractice.setEnabled(gridView.getCheckedItemCount() > 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the rows after the grid has toggled the checked state, so each row can show the
        // new selection.
        adapter.notifyDataSetChanged();
        int count = gridView.getCheckedItemCount();
        btnPractice.setEnabled(count > 0);
    }

    @OnClick(R.id.btn_practice)
    public void onViewClicked() {
        ArrayList<String> checkedIdList = new ArrayList<>();
        // The table can keep positions that were checked and then unchecked, stored with a false
        // value. That is why valueAt is tested before keyAt is used as an adapter position.
        SparseBooleanArray booleanArray = gridView.getCheckedItemPositions();
        if (booleanArray != null) {
            int size = booleanArray.size();
            for (int i = 0; i < size; i++) {
                if (booleanArray.valueAt(i)) {
                    ScopeReceive.PracticeRange pr = adapter.getItem(booleanArray.keyAt(i));
                    // Positions for which the adapter returns no item are skipped.
                    if (pr != null) {
                        checkedIdList.add(String.valueOf(pr.getId()));
                    }
                }
            }
        }
        Intent intent = new Intent();
        // Types 1 and 2 share PracticeModeActivity: 2 opens the PAGE_RENJI menu and 1 opens the
        // PAGE_KOUYI menu, and both forward practice_type. No library extra is set, so that screen
        // falls back to its default of 12.
        if (practiceType == 1 || practiceType == 2) {//口译/人机
            intent.setClass(PracticeRangeActivity.this, PracticeModeActivity.class);
            intent.putExtra("practice_type", practiceType);
            intent.putExtra("page_type", practiceType == 2 ? PracticeModeActivity.PageType.PAGE_RENJI : PracticeModeActivity.PageType.PAGE_KOUYI);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 3) {//朗读练习
            // Types 3 to 10 pass only range_id, and each type has its own fixed destination.
            intent.setClass(PracticeRangeActivity.this, ReadAloudModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 4) {
            intent.setClass(PracticeRangeActivity.this, JTMFActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 5) {
            intent.setClass(PracticeRangeActivity.this, HTXSActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 6) {//填词练习
            intent.setClass(PracticeRangeActivity.this, FillWordModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 7) {//组词练习
            intent.setClass(PracticeRangeActivity.this, MakeWordActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 8) {//听写练习
            intent.setClass(PracticeRangeActivity.this, DictationModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 9) {//句库
            intent.setClass(PracticeRangeActivity.this, SentenceLibraryModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 10) {//词库
            intent.setClass(PracticeRangeActivity.this, WordLibraryModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        }
        startActivity(intent);
    }


    /**
     * 获取专辑列表
     */
    private void getRangeList() {
        showLoading();
        ScopeSend request = new ScopeSend(this);
        HttpClient.getInstance(this).doRequestGet(request, ScopeReceive.class, new HttpClient.OnRequestListener<ScopeReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // On failure the loading dialog closes, the message is shown, and the grid stays
                // empty.
                dismissLoading();
                ToastUtil.show(PracticeRangeActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ScopeReceive entity) {
                dismissLoading();
                // A null entity leaves the grid unchanged. A non-null one is read through
                // getData().getList() without further checks.
                if (entity != null) {
                    adapter.setRangeList(entity.getData().getList());
                }
            }
        });
    }
}
