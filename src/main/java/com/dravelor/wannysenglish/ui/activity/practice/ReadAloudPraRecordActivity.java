/*
 * Shows the read-aloud practice record as a list. The questions come from the intent's data extra
 * and the scores from ScoreCacheManager, and both lists go to ReadAloudPraRecordAdapter, which
 * backs the list view.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.ScoreCacheManager;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.ReadAloudPraRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习记录（朗读）
 */
public class ReadAloudPraRecordActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView listView;

    private ReadAloudPraRecordAdapter adapter;

    //题目
    private ArrayList<QuestionInfo> infos = new ArrayList<>();

    //分数
    List<ScoreInfo> scoreInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_record_aloud_read);
        // Binding has to happen before listView is used, because it is what assigns that field.
        ButterKnife.bind(this);
        // This replaces the empty list set at declaration; if the extra is missing, infos becomes
        // null.
        infos = getIntent().getParcelableArrayListExtra("data");
        // The scores are read once, so the list shows the cache as it was when the screen opened.
        scoreInfos = ScoreCacheManager.getAll();
        adapter = new ReadAloudPraRecordAdapter(this, scoreInfos, infos);
        listView.setAdapter(adapter);
    }
}
