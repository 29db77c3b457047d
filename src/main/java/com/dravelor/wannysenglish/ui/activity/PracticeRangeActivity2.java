/*
 * Loads the album list into a grid and lets the user mark albums. The number of albums with an
 * enable flag of 0 that may be picked is capped by a membership count stored in preferences.
 * Selection is tracked by hand instead of through a GridView choice mode: each row's iv_selected
 * visibility holds its toggle state, map holds the selected items by position, and checkedIdList
 * is rebuilt from map after every tap. The cap check depends on selsected_num, which is only
 * counted once the range request succeeds. Pressing the button sends checkedIdList to the screen
 * chosen by practice_type.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.dravelor.wannysenglish.ui.activity.practice.JTMFNotPractiseSentenceActivity;
import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.SentenceLibraryModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.WordLibraryModeSelectActivity;
import com.dravelor.wannysenglish.ui.adapter.PracticeRangeAdapter2;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 练习范围选择界面：专辑列表(多选，可选数量受会员等级限制)，按 practice_type 跳转到对应的练习
 */
public class PracticeRangeActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.btn_practice)
    Button btnPractice;

    private PracticeRangeAdapter2 adapter;
    private int practiceType;

    /**
     * Replaced by the server list on success. Grid positions index into it, so it must stay the
     * same list the adapter shows.
     */
    private List<ScopeReceive.PracticeRange> infos = new ArrayList<>();

    /**
     * Total number of albums currently selected, counting both enable values.
     */
    private int limit = 0;

    /**
     * Overwritten in onCreate from the stored textbook value, which defaults to "2".
     * Integer.parseInt throws NumberFormatException if the stored string is not numeric.
     */
    private int max_count = 2;
    private String textbook;

    /**
     * Selected items keyed by grid position. Because it is a HashMap, checkedIdList follows the
     * map's iteration order, not the order of taps.
     */
    Map<Integer, ScopeReceive.PracticeRange> map = new HashMap<>();
    ArrayList<String> checkedIdList = new ArrayList<>();

    private int selsected_num = 0;//enable 为 1 的范围数量
    private int selsected_add = 0;//已选中的 enable 为 1 的范围数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_range);
        ButterKnife.bind(this);
        WannyApplication.addActivity(this);

        textbook = SharedPreferencesUtil.getString("textbook", "2");
        //会员等级允许选择的范围数量
        max_count = Integer.parseInt(textbook);
        practiceType = getIntent().getIntExtra("practice_type", 1);

        adapter = new PracticeRangeAdapter2(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        getRangeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled only while at least one album is selected, and checked again on each return to
        // this screen.
        btnPractice.setEnabled(checkedIdList.size() > 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当前点击的项目
        final ScopeReceive.PracticeRange item = infos.get(position);

        // The row's check icon doubles as the selection state: GONE means unselected and VISIBLE
        // means selected.
        ImageView btn = (ImageView) view.findViewById(R.id.iv_selected);
        if (item.getEnable() == 0) {
            if (btn.getVisibility() == View.GONE) {
                // limit - selsected_add is the number of selected enable-0 albums. It must stay
                // below max_count minus the number of enable-1 albums in the list. Example:
                // max_count 3 with one enable-1 album allows two enable-0 picks, while max_count 2
                // with two enable-1 albums allows none.
                if (limit - selsected_add < max_count - selsected_num) {
                    btn.setVisibility(View.VISIBLE);
                    map.put(position, item);
                    limit++;
                } else {
                    Toast.makeText(PracticeRangeActivity2.this, "根据你的会员等级只能选" + max_count + "个哦", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Deselecting needs no cap check. The matching map entry is found by position and
                // removed.
                limit--;

                btn.setVisibility(View.GONE);
                Iterator<Map.Entry<Integer, ScopeReceive.PracticeRange>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, ScopeReceive.PracticeRange> entry = it.next();
                    if (entry.getKey() == position) {
                        it.remove();
                    }
                }

            }
            // Rebuilt from scratch, so the id list always mirrors map after a select or a
            // deselect.
            checkedIdList.clear();

            //通过entryset，获取所有的key-value
            for (Map.Entry<Integer, ScopeReceive.PracticeRange> entry : map.entrySet()) {
                System.out.println("key= " + entry.getKey() + " and value= "
                        + entry.getValue());

                ScopeReceive.PracticeRange practiceRange = entry.getValue();

                checkedIdList.add(practiceRange.getId());
            }


        } else if (item.getEnable() == 1) {
            if (btn.getVisibility() == View.GONE) {
                btn.setVisibility(View.VISIBLE);
                map.put(position, item);
                limit++;
                selsected_add++;
            } else {
                limit--;
                selsected_add--;
                btn.setVisibility(View.GONE);
                Iterator<Map.Entry<Integer, ScopeReceive.PracticeRange>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, ScopeReceive.PracticeRange> entry = it.next();
                    if (entry.getKey() == position) {
                        it.remove();
                    }
                }
            }

            checkedIdList.clear();

            //通过entryset，获取所有的key-value
            for (Map.Entry<Integer, ScopeReceive.PracticeRange> entry : map.entrySet()) {
                System.out.println("key= " + entry.getKey() + " and value= "
                        + entry.getValue());
                ScopeReceive.PracticeRange practiceRange = entry.getValue();
                checkedIdList.add(practiceRange.getId());

            }

        }

        // A tap on an item whose enable value is neither 0 nor 1 changes no selection, but the
        // button state is still refreshed.
        btnPractice.setEnabled(checkedIdList.size() > 0);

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
                // On failure infos stays empty and selsected_num stays 0.
                dismissLoading();
                ToastUtil.show(PracticeRangeActivity2.this, msg);
            }

            @Override
            public void onRequestSuccess(ScopeReceive entity) {
                dismissLoading();
                if (entity != null) {
                    // The adapter and infos now hold the same list, so positions from onItemClick
                    // index into it.
                    infos = entity.getData().getList();
                    adapter.setRangeList(infos);

                    // Counts the enable-1 albums. Each one lowers the number of enable-0 albums
                    // that may be picked.
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i).getEnable() == 1) {
                            selsected_num++;
                        }
                    }

                }
            }
        });
    }

    @OnClick(R.id.btn_practice)
    public void onViewClicked() {


        Intent intent = new Intent();
        // Types 1 and 2 open PracticeModeActivity's first-level menu with practice_type. Types 3
        // to 10 pass only range_id, and type 4 opens JTMFNotPractiseSentenceActivity.
        if (practiceType == 1 || practiceType == 2) {//口译/人机
            intent.setClass(this, PracticeModeActivity.class);
            intent.putExtra("practice_type", practiceType);
            intent.putExtra("page_type", practiceType == 2 ? PracticeModeActivity.PageType.PAGE_RENJI : PracticeModeActivity.PageType.PAGE_KOUYI);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 3) {//朗读练习
            intent.setClass(this, ReadAloudModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 4) {
            intent.setClass(this, JTMFNotPractiseSentenceActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 5) {
            intent.setClass(this, HTXSActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 6) {//填词练习
            intent.setClass(this, FillWordModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 7) {//组词练习
            intent.setClass(this, MakeWordActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 8) {//听写练习
            intent.setClass(this, DictationModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 9) {//句库
            intent.setClass(this, SentenceLibraryModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        } else if (practiceType == 10) {//词库
            intent.setClass(this, WordLibraryModeSelectActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIdList);
        }
        startActivity(intent);
    }

}
