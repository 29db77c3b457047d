/*
 * Shows the sentences already practised for the chosen type, way and grades. The user can check
 * rows one at a time or all at once, then ask the server to reset the checked ones. onResume
 * empties the list and starts a refresh, and onRefresh calls getRankList, whose success callback
 * replaces sentenceInfos, clears every selection and hands the rows to the adapter. Row clicks and
 * the select-all toggle share map (list index to checked item), and questionIds and the
 * comma-joined id string are rebuilt from it after each change. The reset button sends questionIds
 * through resetData, and a successful reset starts another refresh.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;
import com.dravelor.wannysenglish.http.model.receive.ResetDataReceive;
import com.dravelor.wannysenglish.http.model.send.ResetDataSend;
import com.dravelor.wannysenglish.http.model.send.SentenceSend;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.adapter.PractisedSentenceLibAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 已练过的句子
 */

public class PractisedSentenceLibFragment extends Fragment {

    /**
     * PAGE_SIZE is used only as the row count that switches pull-to-load on; the request itself
     * carries no page number or size.
     */
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.list_view)
    XListView listView;
    @BindView(R.id.all_check)
    ImageView all_check;
    @BindView(R.id.all_num)
    TextView all_num;

    private PractisedSentenceLibAdapter adapter;
    private int pageIndex = FIRST_PAGE;

    Unbinder unbinder;
    private Context context;
    private String sentenceInfo_fav_id;
    /**
     * Rows currently shown. Their indexes are the keys of map, and the reference is swapped on
     * each successful load.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<>();
    /**
     * Checked items collected during a row click; comparing its size with sentenceInfos decides
     * whether every row is checked.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<>();
    /**
     * Checked rows keyed by their index in sentenceInfos. Every selection change rewrites
     * questionIds from this map, so it is the one record of what is checked.
     */
    Map<Integer, GetSentenceReceive.QuestionInfo> map = new HashMap<>();
    /**
     * True while every row is checked, by the select-all toggle or one row at a time.
     */
    private boolean is_allcheck = false;
    /**
     * Ids of the checked rows, sent as the item ids of a reset; the reset only runs while this
     * list is non-empty.
     */
    private ArrayList<String> questionIds = new ArrayList<>();
    /**
     * Grades passed in through getInstance and sent as the grade filter of every load.
     */
    private ArrayList<String> checkedIds;
    private String mType;
    private PracticeModeActivity.PageType mPageType;
    private String mWay;
    private String mSpeed;





    /**
     * Packs the filters into the arguments bundle under the keys that initData reads back. The
     * type goes through String.valueOf, so a null type arrives as the text "null".
     */
    public static Fragment getInstance(ArrayList<String> checkedIds, String mType, String mWay,String mSpeed,PracticeModeActivity.PageType mPageType) {
        PractisedSentenceLibFragment fragment = new PractisedSentenceLibFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("checkedIds",checkedIds);
        bundle.putString("practice_type",String.valueOf(mType));
        bundle.putString("speed",mSpeed);
        bundle.putSerializable("page_type",mPageType);
        bundle.putString("way",mWay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practised_sentence_lib_layout, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // initData must run before the adapter is built, because the adapter is constructed with
        // mType.
        initData();
        adapter = new PractisedSentenceLibAdapter(context, mType);
        // Pull-to-load starts off; getRankList switches it on when a load returns a full page.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView btn = (ImageView) view.findViewById(R.id.check_practice);
                // Item positions run one ahead of sentenceInfos indexes, so position 1 is index 0.
                // Any position without a matching row, such as 0, is ignored.
                if (position - 1 < 0 || position - 1 >= sentenceInfos.size()) {
                    return;
                }
                GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(position-1);
                // Touching any row while all rows are checked clears the header first. The check
                // after the rebuild sets it again if every row is still checked.
                if(is_allcheck){
                       all_check.setSelected(false);
                       all_num.setText("全部句子");
                }
                // The row's check view decides the toggle. An unchecked row is flagged and put in
                // map under its index; a checked row is unflagged and its map entry removed.
                if (!btn.isSelected()){
                    btn.setSelected(true);
                    map.put(position - 1, sentenceInfo);
                    sentenceInfo.setIs_check(true);
                    adapter.notifyDataSetChanged();

                }else{
                    btn.setSelected(false);
                    sentenceInfo.setIs_check(false);
                    adapter.notifyDataSetChanged();
                    // The entry is dropped through the iterator, which allows removal while
                    // walking the entry set.
                    for(Iterator<Map.Entry<Integer,GetSentenceReceive.QuestionInfo>> it = map.entrySet().iterator();it.hasNext();){
                        Map.Entry<Integer,GetSentenceReceive.QuestionInfo> item = it.next();
                        int key = item.getKey();
                        if (key == (position - 1)){
                            it.remove();
                        }
                    }
                }
                // The id string, the checked-item list and questionIds are rebuilt from map in the
                // map's iteration order, not row order. For checked ids 4 and 9 the string becomes
                // "4,9," or "9,4,", always with a trailing comma.
                sentenceInfo_fav_id = "";
                sentenceInfos_del.clear();
                questionIds.clear();
                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= "
                            + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo_d = entry.getValue();
                    questionIds.add(sentenceInfo_d.getId());
                    sentenceInfo_fav_id += sentenceInfo_d.getId() + ",";
                    sentenceInfos_del.add(sentenceInfo_d);
                }
                // Checking every row one by one shows the header as fully checked and sets
                // is_allcheck.
                is_allcheck = sentenceInfos_del.size() == sentenceInfos.size();
                if (is_allcheck) {
                    all_check.setSelected(true);
                    all_num.setText("全部句子("+sentenceInfos.size()+")");
                }
                System.out.print("ids2=========================================================" + sentenceInfo_fav_id);
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from the first page; this is the only place pageIndex
                // is reassigned.
                pageIndex = FIRST_PAGE;
                getRankList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the list emptied, row clicks and select-all find no rows until the new load
        // arrives.
        sentenceInfos.clear();
        listView.startRefresh();
    }

    /**
     * Both the select-all header and the reset button land here and are told apart by view id.
     */
    @OnClick({R.id.all_check_layout, R.id.reset_sentences_layout})
    public void btnSelectAllList(View view) {
        switch (view.getId()) {
            case R.id.all_check_layout:
                // When all rows are checked, this clears every item flag and empties map.
                // Otherwise it flags every row and puts each one under its index, and for 5 rows
                // the header label gets "(5)" appended.
                if (is_allcheck) {
                    all_num.setText("全部句子");
                    is_allcheck = false;
                    all_check.setSelected(false);
                    map.clear();
                    for(int j = 0;j<sentenceInfos.size();j++){
                        sentenceInfos.get(j).setIs_check(false);
                    }
                } else {
                    all_num.setText("全部句子(" + sentenceInfos.size() + ")");
                    is_allcheck = true;
                    all_check.setSelected(true);
                    map.clear();
                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        sentenceInfos.get(i).setIs_check(true);
                        map.put(i, sentenceInfos.get(i));
                    }
                }
                // The ids are rebuilt from the new map, so after clearing all of them questionIds
                // is empty and the reset button shows its toast instead of resetting.
                sentenceInfo_fav_id = "";
                questionIds.clear();
                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= "
                            + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo = entry.getValue();
                    sentenceInfo_fav_id += sentenceInfo.getId() + ",";
                    questionIds.add(sentenceInfo.getId());
                }
                System.out.print("ids=========================================================" + sentenceInfo_fav_id);
                adapter.notifyDataSetChanged();
                break;
            case R.id.reset_sentences_layout:
                // A reset needs rows on screen and at least one checked id, and each missing
                // condition has its own toast.
                if (sentenceInfos != null && sentenceInfos.size() > 0) {
                    if (questionIds.size() > 0) {
                        resetData();
                    } else {
                        ToastUtil.show(context, "你还没有选择要重置的句子哦");
                    }
                } else {
                    ToastUtil.show(context, "当前没有要重置的句子哦");
                }
                break;
        }
    }

    /**
     * Reads back the arguments stored by getInstance; without arguments every filter stays null.
     */
    private void initData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            checkedIds = bundle.getStringArrayList("checkedIds");
            mType = bundle.getString("practice_type");
            mPageType = (PracticeModeActivity.PageType) bundle.getSerializable("page_type");
            mWay = bundle.getString("way");
            mSpeed = bundle.getString("speed");
        }
    }

    /**
     * Loads the rows for the current type, way and grades in a single request with state "1",
     * clearing the old rows before sending.
     */
    private void getRankList() {
        sentenceInfos.clear();
        SentenceSend send = new SentenceSend(context);
        SentenceSend.GetQuestionSendData sendData = new SentenceSend.GetQuestionSendData();
        sendData.setType(mType);
        sendData.setState("1");
        sendData.setWay(mWay);
        sendData.setGrade(checkedIds);
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, GetSentenceReceive.class, new HttpClient.OnRequestListener<GetSentenceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
                // unbind nulls listView after onDestroyView, so callbacks that arrive later check
                // it before touching the view.
                if (listView != null) {
                    listView.stopRefresh();
                }
            }

            @Override
            public void onRequestSuccess(GetSentenceReceive entity) {
                if (listView != null) {
                    listView.stopRefresh();
                }

                if (entity != null) {
                    // A successful load drops every selection: questionIds, map, is_allcheck and
                    // the header return to unchecked. This keeps old indexes from pointing into
                    // the new list.
                    questionIds.clear();
                    sentenceInfos.clear();
                    is_allcheck = false;
                    map.clear();
                    // unbind nulls all_check together with all_num, so this one check covers both
                    // views.
                    if (all_check != null) {
                        all_check.setSelected(false);
                        all_num.setText("全部句子");
                    }
                    // This replaces the list reference rather than filling the old one. A null
                    // list is replaced with an empty one.
                    sentenceInfos = entity.getData().getList();
                    if (sentenceInfos == null) {
                        sentenceInfos = new ArrayList<>();
                    }

                    if (listView != null) {
                        // Ten or more rows switch pull-to-load on; nine or fewer switch it off.
                        if (sentenceInfos != null && sentenceInfos.size() >= PAGE_SIZE) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    }
                    // pageIndex is set to FIRST_PAGE by onRefresh before each load, so this branch
                    // replaces the adapter's rows with the new list.
                    if (pageIndex == FIRST_PAGE) {
                        adapter.setData(sentenceInfos);
                    } else {
                        adapter.addData(sentenceInfos);
                    }
                }
            }
        });
    }

    /**
     * Sends the checked ids with the current type. On failure only a toast is shown and the
     * selection is kept.
     */
    private void resetData() {
        ResetDataSend send = new ResetDataSend(context);
        ResetDataSend.ResetDataSendData sendData = new ResetDataSend.ResetDataSendData();
        sendData.setItem_ids(questionIds);
        sendData.setType(mType);
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, ResetDataReceive.class, new HttpClient.OnRequestListener<ResetDataReceive>() {

            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void onRequestSuccess(ResetDataReceive entity) {
                // On success the header and map are cleared and a refresh is started. questionIds
                // is cleared by the next successful load, not here.
                if(entity != null && listView != null){
                     listView.startRefresh();
                    all_num.setText("全部句子");
                     is_allcheck = false;
                    all_check.setSelected(false);
                    map.clear();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the listView and all_check checks in the request
        // callbacks depend on.
        unbinder.unbind();
    }
}
