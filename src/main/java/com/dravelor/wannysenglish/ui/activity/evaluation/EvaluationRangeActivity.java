/*
 * Loads practice topics from the server into a grid, inserts blank placeholder entries among them,
 * and opens the content screen for the topic tapped. onCreate binds the views, attaches the
 * adapter and click listener, then starts the request. The response fills practiceRanges and hands
 * it to the adapter, and onItemClick assumes grid positions match indexes in that same list.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;
import com.dravelor.wannysenglish.http.model.send.ScopeSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.EvaluationRangeAdapter;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评挑选话题界面
 */
public class EvaluationRangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;

    private EvaluationRangeAdapter adapter;
    /**
     * Null until the request succeeds; after that it holds the server's topics with placeholder
     * items of id "0" mixed in.
     */
    private List<ScopeReceive.PracticeRange> practiceRanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_range);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);
        adapter = new EvaluationRangeAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        getRangeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The item is read before the placeholder check, so a tap on a placeholder still indexes
        // the list but then returns without navigating.
        ScopeReceive.PracticeRange practiceRange = practiceRanges.get(position);
        // positions 0, 3, 6 and 9 hold the inserted placeholder items
        if (
                position == 0 ||
                        position == 3 ||
                        position == 6 ||
                        position == 9
                ) {
            return;
        }
        // The chosen topic is sent as a one-element list of string ids under "range_id".
        ArrayList<String> checkedIdList = new ArrayList<>();
        checkedIdList.add(String.valueOf(practiceRange.getId()));
        Intent intent = new Intent(this, EvaluationContentActivity.class);
        intent.putStringArrayListExtra("range_id", checkedIdList);
        startActivity(intent);
        // Finishing here means that going back from the content screen skips this picker.
        finish();
    }

    private void getRangeList() {
        // Both callbacks dismiss the loading indicator, so it closes whether the request fails or
        // succeeds.
        showLoading();
        ScopeSend send = new ScopeSend(this);
        HttpClient.getInstance(this).doRequestGet(send, ScopeReceive.class, new HttpClient.OnRequestListener<ScopeReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluationRangeActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ScopeReceive entity) {
                dismissLoading();
                if (entity != null) {
                    practiceRanges = entity.getData().getList();
                    // An empty or null list gets no placeholders.
                    if(practiceRanges != null && practiceRanges.size()>0){
                        ScopeReceive.PracticeRange rangeFirst = new ScopeReceive.PracticeRange();
                        rangeFirst.setId("0");
                        ScopeReceive.PracticeRange rangeSecond = new ScopeReceive.PracticeRange();
                        rangeSecond.setId("0");
                        ScopeReceive.PracticeRange rangeThird = new ScopeReceive.PracticeRange();
                        rangeThird.setId("0");
                        ScopeReceive.PracticeRange rangeFourth = new ScopeReceive.PracticeRange();
                        rangeFourth.setId("0");
                        practiceRanges.add(0, rangeFirst);
                        // Each check uses the size after the earlier insertions. With seven topics
                        // A to G the list becomes P A B P C D P E F P G, eleven items. With two
                        // topics it becomes P A B P, and the last insert lands at the end. Topics
                        // past index 9 get no further placeholders.
                        if (practiceRanges.size() >= 3) {
                            practiceRanges.add(3, rangeSecond);
                        }
                        if (practiceRanges.size() >= 6) {
                            practiceRanges.add(6, rangeThird);
                        }
                        if (practiceRanges.size() >= 9) {
                            practiceRanges.add(9, rangeFourth);
                        }
                    }
                    // The adapter receives the list with the placeholders already in it, which
                    // keeps its positions in line with onItemClick's checks.
                    adapter.setRangeList(practiceRanges);
                }
            }
        });
    }

}
