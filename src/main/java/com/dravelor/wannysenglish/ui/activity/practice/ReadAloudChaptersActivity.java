/*
 * Shows a grid of chapter numbers for read-aloud practice and opens ReadAloudModeSelectActivity
 * for the tapped one. The chapters extra is a count, and addData turns it into the labels shown.
 * The tapped label is forwarded as chapters together with the unchanged range_id list.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.ChaptersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReadAloudChaptersActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;

    private ChaptersAdapter adapter;
    private List<String> chapters = new ArrayList<>();
    private  String chapter;
    private ArrayList<String> checkedIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_aloud_chapters);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);
        checkedIds = getIntent().getStringArrayListExtra("range_id");
        chapter = getIntent().getStringExtra("chapters");
        adapter = new ChaptersAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A null or empty count leaves the grid empty, and a non-numeric one throws
        // NumberFormatException.
        if(chapter != null && !chapter.equals("")){
            addData(Integer.parseInt(chapter));
        }

    }
    /**
     * Appends "1" through chapter_num as strings, so 4 gives 1, 2, 3, 4; zero or a negative count
     * adds nothing.
     */
    public void addData(int chapter_num){
        for(int j=1;j<=chapter_num;j++){
            chapters.add(""+j);
        }
        adapter.setRangeList(chapters);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The grid has no header, so position indexes chapters directly.
            String chapter = chapters.get(position);
            Intent intent = new Intent();
            intent.setClass(this, ReadAloudModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIds);
            intent.putExtra("chapters", chapter);
            startActivity(intent);
    }
}
