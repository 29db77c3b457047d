/*
 * Lets the user pick exactly one practice range and opens the matching practice screen for it.
 * onCreate reads the member allowance and the practice type, sets up a single-choice grid with the
 * practice button disabled, and starts the range request. When the list arrives, the ranges whose
 * enable is 1 are counted into enable_num, and onItemClick compares that count with max_count to
 * refuse locked ranges while keeping the previous choice. The practice button passes the chosen
 * range's id on as a one-element list.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;
import com.dravelor.wannysenglish.http.model.send.ScopeSend;
import com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudModeSelectActivity;
import com.dravelor.wannysenglish.ui.adapter.PracticeRangeAdapter;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 练习范围单选界面：大声读(3)、话题复述(5)只练一个范围。enable 为 0 的范围只在会员等级允许的数量
 * (textbook) 多于 enable 为 1 的范围数时可选。
 */
public class PracticeRangeSingleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.btn_practice)
    Button btnPractice;

    private PracticeRangeAdapter adapter;
    private int practiceType;
    /**
     * How many ranges the membership allows, parsed from the stored "textbook" value; "2" is used
     * when nothing is stored.
     */
    private int max_count;
    /**
     * Filled only when the range list arrives, so before that every locked range is refused when
     * max_count is 0 or less and accepted otherwise.
     */
    private int enable_num = 0;//enable 为 1 的范围数量
    /**
     * The last accepted position, used to restore the choice after a refused tap; it stays
     * INVALID_POSITION until a tap is accepted.
     */
    private int checked = GridView.INVALID_POSITION;//已选的范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_range);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        max_count = Integer.parseInt(SharedPreferencesUtil.getString("textbook", "2"));
        // 3 means read-aloud practice; any other value leads to the topic-retelling screen in
        // onViewClicked.
        practiceType = getIntent().getIntExtra("practice_type", 3);

        adapter = new PracticeRangeAdapter(this);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The button stays disabled until a range is checked, so onViewClicked only runs with a
        // checked position to read.
        btnPractice.setEnabled(false);

        getRangeList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A range with enable 0 is refused while the enabled ranges already use up the allowance.
        // Example: textbook "2" and two enabled ranges give 2 <= 2, so a tap on a locked range is
        // undone and the hint is shown; with textbook "3", 3 <= 2 is false and the tap is
        // accepted.
        if (adapter.getItem(position).getEnable() == 0 && max_count <= enable_num) {
            gridView.setItemChecked(position, false);
            // The grid marks the tapped item as checked before this listener runs, so the old
            // choice has to be checked again by hand; with no earlier choice, nothing stays
            // checked.
            if (checked != GridView.INVALID_POSITION) {
                gridView.setItemChecked(checked, true);
            }
            ToastUtil.show(this, getString(R.string.root_hint));
        } else {
            checked = position;
        }
        adapter.notifyDataSetChanged();
        // Read from the grid rather than from checked, so a refused first tap leaves the button
        // disabled.
        btnPractice.setEnabled(gridView.getCheckedItemCount() > 0);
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
                // On failure the grid stays empty and the button disabled, since no range can be
                // checked; only the message is shown.
                dismissLoading();
                ToastUtil.show(PracticeRangeSingleActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ScopeReceive entity) {
                dismissLoading();
                if (entity != null) {
                    adapter.setRangeList(entity.getData().getList());
                    // Counted once, when the list arrives; onItemClick weighs this count against
                    // max_count.
                    for (ScopeReceive.PracticeRange range : entity.getData().getList()) {
                        if (range.getEnable() == 1) {
                            enable_num++;
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_practice)
    public void onViewClicked() {
        ArrayList<String> checkedIdList = new ArrayList<>();
        // The single checked position is turned into its range id and passed as a one-element list
        // under "range_id".
        checkedIdList.add(adapter.getItem(gridView.getCheckedItemPosition()).getId());
        Intent intent = new Intent();
        if (practiceType == 3) {//朗读练习
            intent.setClass(this, ReadAloudModeSelectActivity.class);
        } else {//话题复述
            intent.setClass(this, HTXSActivity.class);
        }
        intent.putStringArrayListExtra("range_id", checkedIdList);
        startActivity(intent);
    }
}
