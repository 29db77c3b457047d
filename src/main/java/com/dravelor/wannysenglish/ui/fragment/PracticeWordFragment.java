/*
 * Loads a list of practised words from the server for the practice type, way and grade ids passed
 * in as arguments, lets the user select rows one at a time or all at once, and sends the selected
 * ids in a reset request. getInstance packs the arguments, onCreateView reads them through
 * initData, builds the adapter and wires the list listeners, and onResume empties the list and
 * starts a refresh whose onRefresh calls getRankList. The click handlers keep map, questionIds,
 * sentenceInfos_del, is_allcheck and the "all" indicator in step with each other. A successful
 * load or reset clears all of that selection state again, and resetData sends whatever questionIds
 * holds at that moment.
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
import com.dravelor.wannysenglish.ui.adapter.PractisedWordAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PracticeWordFragment extends Fragment {
	private Context context;


	private static final int FIRST_PAGE = 1;
	/**
	 * A response with at least this many rows turns pull-to-load-more on.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Decides whether a successful load replaces the adapter data (page 1) or appends to it.
	 */
	private int pageIndex = FIRST_PAGE;

	private String mWay;
	private String practice_type;
	private ArrayList<String> checkedIds;
    private int interval_time;
    private String mSpeed;

	/**
	 * Rows currently shown; a list position minus one indexes into it, and a successful load
	 * reassigns it to the server's list.
	 */
	private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<>();
    /**
     * Rebuilt from map on each row tap; its size is compared with sentenceInfos to detect that
     * every row is selected.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<>();
    /**
     * Maps a zero-based row index to the selected item, so each row can appear at most once.
     */
    Map<Integer, GetSentenceReceive.QuestionInfo> map = new HashMap<>();

    private PractisedWordAdapter adapter;
	@BindView(R.id.list_view)
	XListView listView;
    @BindView(R.id.all_check)
    ImageView all_check;
    @BindView(R.id.all_num)
    TextView all_num;

    /**
     * Comma-joined ids of the selected rows with a trailing comma, for example "3,7,".
     */
    private String sentenceInfo_fav_id;
    private boolean is_allcheck = false;
    /**
     * Ids of the selected rows; the reset button needs it non-empty and resetData sends it as the
     * item ids.
     */
    private ArrayList<String> questionIds = new ArrayList<>();


    /**
     * The bundle keys used here must match the ones initData reads back.
     */
    public static Fragment getInstance(ArrayList<String> checkedIds, String practice_type, String mWay, String mSpeed, int interval_time) {
		PracticeWordFragment fragment = new PracticeWordFragment();
		Bundle bundle = new Bundle();
        bundle.putString("word_way", mWay);
        bundle.putInt("interval_time", interval_time);
        bundle.putString("practice_type", practice_type);
        bundle.putString("speed", mSpeed);
		bundle.putStringArrayList("checkedIds",checkedIds);
		fragment.setArguments(bundle);
		return fragment;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.practised_word_layout, container, false);
		context = getActivity();
		// Binding fills listView, all_check and all_num and must happen before they are used
		// below; the Unbinder is kept for onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		initData();
        // Created after initData so that practice_type is already read from the arguments.
        adapter = new PractisedWordAdapter(context, practice_type);
		listView.setAdapter(adapter);
		// Load-more stays off until a load returns a full page.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected state of this row's check image decides whether the tap selects or
                // deselects the row.
                ImageView btn = (ImageView) view.findViewById(R.id.check_practice);

                // list positions are offset by one for the refresh header
                GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(position - 1);


                // Any row tap first drops the "all" indicator; it is switched back on below if
                // every row ends up selected.
                if (is_allcheck) {
                    all_check.setSelected(false);
                    all_num.setText("全部单词");
                }

                if (!btn.isSelected()) {
                    btn.setSelected(true);

                    // For example, tapping the third row (position 3) stores key 2, which is the
                    // same index that select-all uses.
                    map.put((position - 1), sentenceInfo);

                    sentenceInfo.setIs_check(true);
                    adapter.notifyDataSetChanged();
                } else {
                    btn.setSelected(false);
                    sentenceInfo.setIs_check(false);
                    adapter.notifyDataSetChanged();

                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the map; only the entry for this row matches.
                    Iterator<Map.Entry<Integer, GetSentenceReceive.QuestionInfo>> it = map.entrySet().iterator();

                    while (it.hasNext()) {
                        Integer key = it.next().getKey();
                        if (key == (position - 1)) {
                            it.remove();
                        }
                    }
                }

                // The derived selection lists are rebuilt from map on every tap so they never
                // drift from it.
                sentenceInfo_fav_id = "";
                sentenceInfos_del.clear();
                questionIds.clear();

                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo2 = entry.getValue();
                    questionIds.add(sentenceInfo2.getId());
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo2.getId() + ",";
                    sentenceInfos_del.add(sentenceInfo2);
                }

                // When every row is selected, the indicator shows the count, such as "全部单词(10)".
                // Selecting every row one by one also sets the flag, so the next select-all tap
                // clears.
                is_allcheck = sentenceInfos_del.size() == sentenceInfos.size();
                if (is_allcheck) {
                    all_check.setSelected(true);
                    all_num.setText("全部单词(" + sentenceInfos.size() + ")");
                }

                System.out.print("ids2=========================================================" + sentenceInfo_fav_id);
            }
        });
		// Pull-to-refresh reloads from the first page.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
                // Reset first so a successful response replaces the rows rather than appending to
                // them.
                pageIndex = FIRST_PAGE;
				getRankList();
			}

			@Override
			public void onLoadMore() {
				pageIndex += 1;
			}
		});
		return view;
	}

	/**
	 * Both the select-all and reset layouts route here and are told apart by view id.
	 */
	@OnClick({R.id.all_check_layout,R.id.reset_sentences_layout })
    public void btnSelectAllList(View v) {
        switch (v.getId()) {
            case R.id.all_check_layout:
                // Toggles the selection: when everything is selected, every row's flag and the map
                // are cleared; otherwise every row is flagged and mapped.
                if (is_allcheck) {
                    all_num.setText("全部单词");

                    is_allcheck = false;
                    all_check.setSelected(false);

                    map.clear();

                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(i);
                        sentenceInfo.setIs_check(false);
                    }
                } else {
                    all_num.setText("全部单词(" + sentenceInfos.size() + ")");

                    is_allcheck = true;
                    all_check.setSelected(true);

                    map.clear();

                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(i);
                        sentenceInfo.setIs_check(true);
                        // Uses the same zero-based keys as row taps, so a later tap on a row
                        // removes the right entry.
                        map.put(i, sentenceInfo);
                    }
                }

                // questionIds is rebuilt from map here, while sentenceInfos_del is left as the row
                // handler last built it.
                sentenceInfo_fav_id = "";
                questionIds.clear();

                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo2 = entry.getValue();
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo2.getId() + ",";
                    questionIds.add(sentenceInfo2.getId());
                }

                System.out.print("ids=========================================================" + sentenceInfo_fav_id);
                adapter.notifyDataSetChanged();
                break;
            case R.id.reset_sentences_layout:
                // An empty list and an empty selection each get their own message, and only a
                // non-empty selection is reset.
                if (sentenceInfos != null && sentenceInfos.size() > 0) {
                    if (questionIds.size() > 0) {
                        resetData();
                    } else {
                        ToastUtil.show(context, "你还没有选择要重置的单词哦");
                    }
                } else {
                    ToastUtil.show(context, "当前没有要重置的单词哦");
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is handed the emptied list before the refresh starts, so stale rows are not
        // shown while loading.
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        listView.startRefresh();
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments the fields stay null or zero, and getRankList then falls back to way
        // "1".
        if (bundle != null) {
            checkedIds = bundle.getStringArrayList("checkedIds");
            practice_type = bundle.getString("practice_type");
            mWay = bundle.getString("word_way");
            mSpeed = bundle.getString("speed");
            interval_time = bundle.getInt("interval_time");
        }
    }

    /**
     * Builds a GET request with the practice type, way, grade ids and state "1", then updates the
     * list from the response.
     */
    private void getRankList() {
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        SentenceSend send = new SentenceSend(getContext());

        SentenceSend.GetQuestionSendData sendData = new SentenceSend.GetQuestionSendData();
        sendData.setType(practice_type);
        // A null or empty way falls back to "1"; "".equals(null) is false, so a null mWay does not
        // throw.
        if (!"".equals(mWay) && mWay != null) {
            sendData.setWay(mWay);
        } else {
            sendData.setWay("1");
        }
        sendData.setGrade(checkedIds);
        sendData.setState("1");

        send.setData(sendData);

        HttpClient.getInstance(getContext()).doRequestGet(send, GetSentenceReceive.class,
                new HttpClient.OnRequestListener<GetSentenceReceive>() {
                    public void onRequestFail(String msg) {

                        // Skips the toast and the list update once the fragment is no longer
                        // attached.
                        if (isAdded()) {
                            ToastUtil.show(getContext(), msg);
                            if (listView != null) {
                                listView.stopRefresh();
                            }
                        }

                    }

                    public void onRequestSuccess(GetSentenceReceive entity) {

                        // listView is null after onDestroyView unbinds it, so a response that
                        // arrives after the view is gone is dropped.
                        if (listView == null) {
                            return;
                        }
                        listView.stopRefresh();
                        if (entity != null) {
                            // New data makes any earlier selection meaningless, so every piece of
                            // selection state is reset together.
                            questionIds.clear();

                            sentenceInfos.clear();

                            is_allcheck = false;
                            map.clear();
                            all_check.setSelected(false);
                            all_num.setText("全部单词");

                            sentenceInfos = entity.getData().getList();
                            if (sentenceInfos == null) {
                                sentenceInfos = new ArrayList<>();
                            }

                            // For example, 10 rows enable load-more, while 9 rows or an empty list
                            // disable it.
                            if (sentenceInfos != null && sentenceInfos.size() >= PAGE_SIZE) {
                                listView.setPullLoadEnable(true);
                            }else{
                                listView.setPullLoadEnable(false);
                            }

                            if (pageIndex == 1) {
                                adapter.setData(sentenceInfos);
                            } else {
                                adapter.addData(sentenceInfos);
                            }
                        }

                    }
                });
    }

    /**
     * Sends the selected ids with type "6"; on success it restarts the refresh and clears the
     * selection indicator and map.
     */
    private void resetData() {
        ResetDataSend send = new ResetDataSend(context);

        ResetDataSend.ResetDataSendData sendData = new ResetDataSend.ResetDataSendData();
        sendData.setItem_ids(questionIds);
        sendData.setType("6");
        send.setData(sendData);

            HttpClient.getInstance(context).doRequestGet(send, ResetDataReceive.class,
                    new HttpClient.OnRequestListener<ResetDataReceive>() {
                        public void onRequestFail(String msg) {

                            ToastUtil.show(context, msg);

                        }

                        public void onRequestSuccess(ResetDataReceive entity) {
                            // Only acts while the view is still bound, because listView and the
                            // indicator views are null after unbinding.
                            if (entity != null && listView != null) {
                                listView.startRefresh();

                                all_num.setText("全部单词");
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
        // Nulls the bound view fields, which is why the request callbacks check listView for null.
        unbinder.unbind();
    }
}
