/*
 * Shows the sentences already practised for the grades passed in as arguments, lets the user pick
 * rows one by one or all at once, and asks the server to reset the picked ones. The selection
 * lives in three places kept in step: each row's is_check flag for the adapter, the map from row
 * index to sentence, and questionIds plus the comma string rebuilt from that map after every
 * change. The list is fetched as soon as the view is bound. A successful reset refetches it and
 * reloads any not-practised fragment held by the same fragment manager.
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
import com.dravelor.wannysenglish.ui.adapter.PractisedSentenceAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JTMFPractisedSentenceFragment extends Fragment{

    private Context context;
    @BindView(R.id.list_view)
    XListView listView;
    Unbinder unbinder;
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    private int pageIndex = FIRST_PAGE;
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<GetSentenceReceive.QuestionInfo>();
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<GetSentenceReceive.QuestionInfo>();
    private PractisedSentenceAdapter adapter;
    /**
     * Grade values read from the arguments in initData and sent as the grade filter of every list
     * request.
     */
    private ArrayList<String> checkedIds;
    @BindView(R.id.all_check)
    ImageView all_check;
    @BindView(R.id.all_num)
    TextView all_num;
    /**
     * Comma-terminated join of the selected ids, rebuilt from map after each selection change;
     * selecting ids 12 and 15 gives "12,15,".
     */
    private String sentenceInfo_fav_id;
    /**
     * Selected sentences keyed by their index in sentenceInfos, so picking the same row again
     * replaces its entry rather than adding a second one; questionIds is rebuilt from this map.
     */
    Map<Integer,GetSentenceReceive.QuestionInfo> map=new HashMap<Integer,GetSentenceReceive.QuestionInfo>();
    /**
     * Mirrors the all-check button: true when every row is selected, and it decides whether the
     * next all-check click selects every row or clears the selection.
     */
    private boolean is_allcheck = false;
    /**
     * Ids sent by the reset request; while it is empty the reset is refused.
     */
    private ArrayList<String> questionIds = new ArrayList<String>();

    /**
     * Stores the grade list in the arguments so it survives fragment re-creation; initData reads
     * it back under the same key.
     */
    public static Fragment getInstance(ArrayList<String> checkedIds){
        Fragment fragment = new JTMFPractisedSentenceFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("checkedIds",checkedIds);
        fragment.setArguments(bundle);

        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not_practised_sentence_layout, container,
                false);
        context = getActivity();
        // Binding must come before any use of listView, all_check or all_num; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);

        adapter = new PractisedSentenceAdapter(getContext());
        listView.setAdapter(adapter);
        // Pull loading and pull refreshing are both off, so the list only changes through
        // getRankList.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView btn = (ImageView) view.findViewById(R.id.check_practice);
                // List positions run one ahead of sentenceInfos, so position 3 is sentence index
                // 2; that same index is used as the map key.
                GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(position-1);
                // A manual click first drops the all-selected look; it is restored further down if
                // every row ends up selected again.
                if(is_allcheck == true){
                    all_check.setSelected(false);
                    all_num.setText("全部句子");
                }
                // The row's own checkbox state decides whether this click selects or deselects it.
                if(!btn.isSelected()){
                    btn.setSelected(true);
                    map.put(position-1,sentenceInfo);
                    sentenceInfo.setIs_check(true);
                    adapter.notifyDataSetChanged();
                }else{
                    btn.setSelected(false);
                    sentenceInfo.setIs_check(false);
                    adapter.notifyDataSetChanged();
                    // Removal goes through the iterator so the map is not changed under a live
                    // iteration; only the entry for this row's index is dropped.
                    Iterator<Map.Entry<Integer,GetSentenceReceive.QuestionInfo>> iterator=map.entrySet().iterator();
                    while(iterator.hasNext()){
                        int key=iterator.next().getKey();
                        if(key==position-1){
                            iterator.remove();
                        }
                    }
                }
                // The id string, questionIds and sentenceInfos_del are rebuilt from map each time
                // rather than patched. With rows 0 and 2 selected, holding ids 12 and 15,
                // questionIds becomes both ids in the map's iteration order.
                sentenceInfo_fav_id = "";
                sentenceInfos_del.clear();
                questionIds.clear();
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    System.out.println("key= " + String.valueOf(key) + " and value= " + String.valueOf(val));
                   GetSentenceReceive.QuestionInfo sentenceInfo1=(GetSentenceReceive.QuestionInfo) val;
                    questionIds.add(sentenceInfo1.getId());
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo1.getId() + ",";
                    sentenceInfos_del.add(sentenceInfo1);
                }
                // Every row is now selected one by one, so show the full count as all-select does.
                // True when every row is selected, so the next all-check click clears.
                is_allcheck = sentenceInfos_del.size() == sentenceInfos.size();
                if (is_allcheck) {
                    all_check.setSelected(true);
                    all_num.setText("全部句子("+sentenceInfos.size()+")");
                }
                System.out.print("ids2========================================================="+sentenceInfo_fav_id);
            }
        });
        initData();
        return view;
    }
    /**
     * Handles both bottom bars; the generated binding routes clicks from both layout ids to this
     * one method.
     */
    @OnClick({R.id.all_check_layout, R.id.reset_sentences_layout})
    public void btnSelectAllList(View v) {
        switch (v.getId()) {
            case R.id.all_check_layout:
                // Second click of the toggle: clears every row's flag and empties the map.
                if(is_allcheck == true){
                    all_num.setText("全部句子");
                    is_allcheck = false;
                    all_check.setSelected(false);
                    map.clear();
                    for(int i=0; i<sentenceInfos.size(); i++){
                        sentenceInfos.get(i).setIs_check(false);
                    }
                }else{
                    // Selects every row and keys each by its index, so the map holds exactly
                    // sentenceInfos.size() entries; 5 rows give keys 0 to 4.
                    all_num.setText("全部句子("+sentenceInfos.size()+")");
                    is_allcheck = true;
                    all_check.setSelected(true);
                    map.clear();
                    for(int i=0; i<sentenceInfos.size(); i++){
                        sentenceInfos.get(i).setIs_check(true);
                        map.put(i,sentenceInfos.get(i));
                    }
                }
                // questionIds is rebuilt from the map, so a following reset sends exactly the
                // current selection, or nothing right after a clear.
                sentenceInfo_fav_id = "";
                questionIds.clear();
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    System.out.println("key= " + String.valueOf(key) + " and value= " + String.valueOf(val));
                    GetSentenceReceive.QuestionInfo sentenceInfo1 = (GetSentenceReceive.QuestionInfo) val;
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo1.getId() + ",";
                    questionIds.add(sentenceInfo1.getId());
                }
                System.out.print("ids=========================================================" + sentenceInfo_fav_id);
                // Redraws the rows so each checkbox follows its is_check flag.
                adapter.notifyDataSetChanged();
                break;
            case R.id.reset_sentences_layout:
                // An empty list is checked before an empty selection, so with no rows the user
                // sees the first message.
                if(sentenceInfos.size() <= 0){
                    ToastUtil.show(context,"当前没有要重置的句子哦");
                    return;
                }
                if(questionIds.size() <= 0){
                    ToastUtil.show(context,"你还没有选择要重置的句子哦");
                    return;
                }
                resetData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Without arguments nothing is fetched and the list stays empty.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            checkedIds = bundle.getStringArrayList("checkedIds");
            getRankList();
        }
    }

    /**
     * Asks the server for the sentences matching the grades; the fixed type, state and way codes
     * are sent as written.
     */
    private void getRankList(){
        SentenceSend send = new SentenceSend(context);
        SentenceSend.GetQuestionSendData sendData = new SentenceSend.GetQuestionSendData();
        sendData.setType("4");
        sendData.setState("1");
        sendData.setWay("1");
        sendData.setGrade(checkedIds);
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, GetSentenceReceive.class, new HttpClient.OnRequestListener<GetSentenceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void onRequestSuccess(GetSentenceReceive entity) {
                // Selection state and the list are cleared, and the response's list is shown.
                if (entity != null && all_check != null) {
                    // all_check is null once the views are unbound, so a response that arrives
                    // after onDestroyView changes nothing.
                    questionIds.clear();
                    sentenceInfos.clear();
                    is_allcheck = false;
                    map.clear();
                    all_check.setSelected(false);
                    all_num.setText("全部句子");
                    sentenceInfos = entity.getData().getList();
                    if (sentenceInfos == null) {
                        sentenceInfos = new ArrayList<>();
                    }
                    // The adapter is given the response's list object, because sentenceInfos now
                    // points at it instead of the list cleared above.
                    adapter.setData(sentenceInfos);
                }
            }
        });
    }

    /**
     * Sends the selected ids with the same type code as the list request; the selection stays as
     * it is until the refetch clears it.
     */
    private void resetData(){
        ResetDataSend send = new ResetDataSend(context);
        ResetDataSend.ResetDataSendData sendData = new ResetDataSend.ResetDataSendData();
        sendData.setItem_ids(questionIds);
        sendData.setType("4");
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, ResetDataReceive.class, new HttpClient.OnRequestListener<ResetDataReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context,msg);
            }

            @Override
            public void onRequestSuccess(ResetDataReceive entity) {
                // isAdded guards the getFragmentManager call below against a response that arrives
                // after the fragment was removed.
                if(entity != null && isAdded()){
                    // Reloads only after the server answers, with selection state cleared; the
                    // reset sentences are new again, so the not-practised tab reloads too.
                    getRankList();
                    // Only fragments in the same manager are reached; if none is a not-practised
                    // fragment, nothing else reloads.
                    for (Fragment fragment : getFragmentManager().getFragments()) {
                        if (fragment instanceof JTMFNotPractisedSentenceFragment) {
                            ((JTMFNotPractisedSentenceFragment) fragment).reload();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Nulls the bound views, so later callbacks must not touch them; the all_check check in
        // getRankList depends on this.
        unbinder.unbind();
    }
}
