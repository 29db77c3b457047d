/*
 * Shows the sentences not yet practised in the chosen ranges and lets the user pick some of them
 * to start a JTMF practice session. initData reads the range ids from the fragment arguments and
 * calls reload, which resets the selection and fetches the list over HttpClient. The response sets
 * the selection quota (max_count) and the ids exempt from it (choose_ids). Each row tap then
 * updates a map of selected rows and rebuilds questionIds from it. The start button passes the
 * range ids and the chosen question ids to JTMFActivity.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;
import com.dravelor.wannysenglish.http.model.send.SentenceSend;
import com.dravelor.wannysenglish.ui.activity.practice.JTMFActivity;
import com.dravelor.wannysenglish.ui.adapter.PractisedSentenceAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JTMFNotPractisedSentenceFragment extends Fragment {


    @BindView(R.id.list_view)
    XListView listView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.selected_num)
    TextView selected_num;
    @BindView(R.id.select_big_num)
    TextView select_big_num;
    /**
     * Range ids taken from the arguments; sent as the grade filter in the request and passed on to
     * JTMFActivity as "range_id".
     */
    private ArrayList<String> checkedIds;
    private int pageIndex = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    private PractisedSentenceAdapter adapter;
    /**
     * Every sentence received since the last reload; its size is shown as the maximum when there
     * is no quota.
     */
    private List<GetSentenceReceive.QuestionInfo> save_sentenceInfos = new ArrayList<>();
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<>();
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<>();
    /**
     * Selected rows, keyed by index into sentenceInfos; the selected ids and the sentenceInfos_del
     * list are both rebuilt from this map.
     */
    Map<Integer, GetSentenceReceive.QuestionInfo> map = new HashMap<>();
    /**
     * Total number of rows currently selected, shown in the selected_num label.
     */
    private int limit = 0;
    private ArrayList<String> questionIds = new ArrayList<>();
    private Context context;
    private int selsected_num = 0;
    /**
     * How many of the selected rows have an id listed in choose_ids; these do not count against
     * the quota.
     */
    private int selsected_add = 0;
    /**
     * Ids the server allows to be picked regardless of the quota; null until the first response
     * arrives.
     */
    private List<String> choose_ids;

    /**
     * Quota returned by the server; 0 means selection is unlimited, and 2 is used until the first
     * response arrives.
     */
    private int max_count=2;

    /**
     * Builds the fragment with the range ids in its arguments, where initData later reads them.
     */
    public static Fragment getInstance(ArrayList<String> checkedIds) {
        Fragment fragment = new JTMFNotPractisedSentenceFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("checkedIds", checkedIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practiseed_sentence_layout, container, false);
        context=getActivity();
        unbinder = ButterKnife.bind(this, view);
        adapter = new PractisedSentenceAdapter(getContext());
        listView.setAdapter(adapter);
        // Paging and pull-to-refresh are turned off because one request returns the whole list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageView btn = (ImageView) view.findViewById(R.id.check_practice);
                // The handler treats list position 1 as index 0 of sentenceInfos, so every row
                // index here is position - 1.
                GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get((position - 1));
                // With no quota, any row can be toggled freely.
                if (max_count==0){
                    if (btn.isSelected() == false) {
                        btn.setSelected(true);
                        map.put((position - 1), sentenceInfo);
                        sentenceInfo.setIs_check(true);
                        limit++;
                        adapter.notifyDataSetChanged();
                    } else {
                        limit--;
                        btn.setSelected(false);
                        sentenceInfo.setIs_check(false);
                        adapter.notifyDataSetChanged();
                        // Removes the entry through the iterator, which is how a map can be
                        // changed while it is being iterated without a
                        // ConcurrentModificationException.
                        for (Iterator<Map.Entry<Integer, GetSentenceReceive.QuestionInfo>> it = map.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry<Integer, GetSentenceReceive.QuestionInfo> item = it.next();
                            int key = item.getKey();
                            if (key == (position - 1)) {
                                it.remove();
                            }
                        }
                    }

                    // HashMap order is not list order, so questionIds may come out in a different
                    // order than the rows on screen.
                    sentenceInfos_del.clear();
                    questionIds.clear();
                    for (Map.Entry entry : map.entrySet()) {
                        System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                        GetSentenceReceive.QuestionInfo sentenceInfo1 = (GetSentenceReceive.QuestionInfo) entry.getValue();
                        sentenceInfos_del.add(sentenceInfo1);
                        questionIds.add(sentenceInfo1.getId());
                    }
                    selected_num.setText("已选择" + limit + "个");

                }else {
                    if (btn.isSelected() == false) {
                        // Rows whose id is in choose_ids are always selectable and are counted
                        // separately in selsected_add.
                        if ((is_add(sentenceInfo.getId()))){
                            btn.setSelected(true);
                            map.put((position - 1), sentenceInfo);
                            sentenceInfo.setIs_check(true);
                            limit++;
                            selsected_add++;
                            adapter.notifyDataSetChanged();
                        }else {
                            // Ordinary picks are limited to max_count minus the number of exempt
                            // ids. Example: max_count 2 and one exempt id leaves 1 ordinary pick.
                            // The first ordinary pick passes because 0 < 1. A second fails because
                            // 1 < 1 is false, so the toast is shown.
                            if (choose_ids.size() < max_count&&(((limit-selsected_add) < (max_count-choose_ids.size())))) {
                                btn.setSelected(true);
                                map.put((position - 1), sentenceInfo);
                                sentenceInfo.setIs_check(true);
                                limit++;
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "一天只能选" + max_count + "个哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        limit--;
                        // Deselecting an exempt row also lowers selsected_add, so that limit -
                        // selsected_add keeps counting only ordinary picks.
                        if (is_add(sentenceInfo.getId())){
                            selsected_add--;
                        }
                        btn.setSelected(false);
                        sentenceInfo.setIs_check(false);
                        adapter.notifyDataSetChanged();
                        for (Iterator<Map.Entry<Integer, GetSentenceReceive.QuestionInfo>> it = map.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry<Integer, GetSentenceReceive.QuestionInfo> item = it.next();
                            int key = item.getKey();
                            if (key == (position - 1)) {
                                it.remove();
                            }
                        }
                    }

                    sentenceInfos_del.clear();
                    questionIds.clear();
                    for (Map.Entry entry : map.entrySet()) {
                        System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                        GetSentenceReceive.QuestionInfo sentenceInfo1 = (GetSentenceReceive.QuestionInfo) entry.getValue();
                        sentenceInfos_del.add(sentenceInfo1);
                        questionIds.add(sentenceInfo1.getId());
                    }
                    selected_num.setText("已选择" + limit + "个");
                }
            }
        });
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.start_test)
    public void onClick() {
        // The activity is started only when at least one sentence is selected.
        if (questionIds.size() > 0) {
            Intent intent = new Intent(context, JTMFActivity.class);
            intent.putStringArrayListExtra("range_id", checkedIds);
            intent.putStringArrayListExtra("question_id", questionIds);
            startActivity(intent);
        } else {
            ToastUtil.show(context, "你还没有选择句子哦");
        }
    }

    private void initData() {
        Bundle bundle = this.getArguments();
        // Without arguments nothing is loaded and the list stays empty.
        if (bundle != null) {
            checkedIds = bundle.getStringArrayList("checkedIds");
            reload();
        }

    }

    /**
     * Loads the list afresh with nothing selected, after the practised tab has reset sentences.
     */
    public void reload() {
        // Clears all selection state before the new request, so that no stale row index from the
        // old list stays in the map.
        save_sentenceInfos.clear();
        map.clear();
        questionIds.clear();
        limit = 0;
        selsected_add = 0;
        selected_num.setText("已选择" + limit + "个");
        getRankList();
    }

    private void getRankList() {
        // Empties the adapter at once, so old rows are gone while the request is in flight.
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        SentenceSend send = new SentenceSend(getContext());
        SentenceSend.GetQuestionSendData sendData = new SentenceSend.GetQuestionSendData();
        sendData.setType("4");
        sendData.setWay("1");
        sendData.setState("0");
        sendData.setGrade(checkedIds);
        send.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(send, GetSentenceReceive.class, new HttpClient.OnRequestListener<GetSentenceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(getContext(), msg);
            }

            @Override
            public void onRequestSuccess(GetSentenceReceive entity) {
                // select_big_num is nulled by unbind, so a response that arrives after the view is
                // destroyed is ignored.
                if (entity != null && select_big_num != null) {
                    max_count = entity.getData().getPermissions_count();
                    choose_ids = entity.getData().getEnable_choose_ids();
                    // Replaces the list reference that row clicks index into, so positions refer
                    // to the new data from here on.
                    sentenceInfos = entity.getData().getList();
                    if (sentenceInfos == null) {
                        sentenceInfos = new ArrayList<>();
                    }
                    save_sentenceInfos.addAll(sentenceInfos);
                    // With no quota, the maximum label shows the number of sentences received.
                    if (max_count==0){
                        select_big_num.setText("最多可选" + save_sentenceInfos.size() + "个");
                    }else {
                        select_big_num.setText("最多可选" + max_count + "个");
                    }
                    adapter.setData(sentenceInfos);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Scans choose_ids linearly for an exact match, so it needs choose_ids to be set by a response
     * first.
     */
    private boolean is_add(String id){
        boolean add=false;
        for (int i=0;i<choose_ids.size();i++){
            if (choose_ids.get(i).equals(id)){
                add=true;
                break;
            }
        }
        return add;
    }
}
