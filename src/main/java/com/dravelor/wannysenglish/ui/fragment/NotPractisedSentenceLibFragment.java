/*
 * Shows a pull-to-refresh list of sentences fetched for the practice type, order and grade ranges
 * passed in as arguments. The user can tick rows one at a time or all at once, filter them by
 * practice count through a popup menu, and start a practice screen with the ticked ids. Each fetch
 * copies the reply into save_sentenceInfos, while sentenceInfos is the filtered list the adapter
 * shows. The checked-row map, questionIds and is_allcheck are shared by the row click, the
 * all-check button, the filter and the network callback. Each of these either rebuilds all three
 * or clears them together.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;
import com.dravelor.wannysenglish.http.model.send.SentenceSend;
import com.dravelor.wannysenglish.ui.activity.PracticeActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.adapter.ListViewAdapter;
import com.dravelor.wannysenglish.ui.adapter.NotPractisedSentenceLibAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 未练习过的句子
 */
public class NotPractisedSentenceLibFragment extends Fragment {
    /**
     * A reply with at least PAGE_SIZE rows turns on pull-to-load-more. When pageIndex equals
     * FIRST_PAGE, the reply replaces the adapter data instead of being appended.
     */
    private static final int FIRST_PAGE = 1;   //第一页
    private static final int PAGE_SIZE = 10;   //每页大小
    /**
     * Reset to FIRST_PAGE by every refresh and advanced by onLoadMore; getRankList reads it to
     * choose setData or addData.
     */
    private int pageIndex = FIRST_PAGE;
    @BindView(R.id.list_view)
    XListView listView;
    Unbinder unbinder;
    @BindView(R.id.all_check)
    ImageView all_check;
    @BindView(R.id.all_num)
    TextView all_num;
    @BindView(R.id.select_prictice_menu)
    LinearLayout select_prictice_menu;
    @BindView(R.id.start_sentences_layout)
    LinearLayout start_sentences_layout;
    private Context context;
    private NotPractisedSentenceLibAdapter adapter;
    /**
     * Grade ranges from the arguments; they are sent as the request's grade and passed on to
     * practice as range_id.
     */
    private ArrayList<String> checkedIds;
    private String mType;//练习类型
    private PracticeModeActivity.PageType mPageType;
    private String mWay;//顺序随机
    private String mSpeed;//练习速度
    private List<GetSentenceReceive.QuestionInfo> save_sentenceInfos = new ArrayList<>(); // 未筛选的全部数据
    /**
     * Rows currently shown. After a filter it holds only the matching subset of
     * save_sentenceInfos, and every click position indexes into this list.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<>();
    /**
     * Checked rows, rebuilt on each row click; comparing its size with sentenceInfos decides the
     * all-check state.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<>();
    /**
     * Checked rows keyed by their index in sentenceInfos. The keys only match while that list is
     * unchanged, so every reload and every filter clears the map.
     */
    Map<Integer, GetSentenceReceive.QuestionInfo> map = new HashMap<Integer, GetSentenceReceive.QuestionInfo>();
    /**
     * Checked ids joined with a trailing comma, e.g. ids 3 and 7 give "3,7,".
     */
    private String sentenceInfo_fav_id;
    private ListView mPopListView;
    /**
     * Popup labels; each label's index is the position that screenSentence switches on.
     */
    private List<String> mData = new ArrayList<>();
    private ListViewAdapter listViewAdapter;
    /**
     * True while every shown row is checked; it decides whether the all-check button selects or
     * clears.
     */
    private boolean is_allcheck = false;
    /**
     * Ids of the checked rows, sent as question_id. While it is empty, the start button only shows
     * a toast.
     */
    private ArrayList<String> questionIds = new ArrayList<>();

    /**
     * Packs the arguments under the keys that initData reads back. Because type goes through
     * String.valueOf, a null type is stored as the string "null".
     */
    public static Fragment getInstance(ArrayList<String> checkedIds, String type, String way, String speed, PracticeModeActivity.PageType pageType) {
        NotPractisedSentenceLibFragment fragment = new NotPractisedSentenceLibFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("checkedIds", checkedIds);
        bundle.putString("practice_type", String.valueOf(type));
        bundle.putString("speed", speed);
        bundle.putSerializable("page_type", pageType);
        bundle.putString("way", way);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not_practiseed_sentence_lib_layout, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // Must run before the adapter is built, because the adapter takes mType.
        initData();
        adapter = new NotPractisedSentenceLibAdapter(getContext(), mType);
        listView.setAdapter(adapter);
        // Load-more stays off until a reply holds a full page.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's check icon; its selected state decides whether this tap checks or
                // unchecks the row.
                ImageView btn = view.findViewById(R.id.check_practice);
                // 列表带刷新头部，位置需减一
                GetSentenceReceive.QuestionInfo sentenceInfo = sentenceInfos.get(position - 1);
                // Any tap while all rows are checked first resets the button and its label; the
                // flag is worked out again below.
                if (is_allcheck) {
                    all_check.setSelected(false);
                    all_num.setText("全部句子");
                }
                if (!btn.isSelected()) {
                    btn.setSelected(true); //勾选状态
                    map.put(position - 1, sentenceInfo);
                    sentenceInfo.setIs_check(true);
                    adapter.notifyDataSetChanged();

                } else {
                    btn.setSelected(false);
                    sentenceInfo.setIs_check(false);
                    adapter.notifyDataSetChanged();
                    // Removes the entry keyed by this row's index. Removing through the iterator
                    // keeps the loop over the map valid.
                    Iterator<Map.Entry<Integer, GetSentenceReceive.QuestionInfo>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        int key = it.next().getKey();
                        if (key == position - 1) {
                            it.remove();
                        }

                    }
                }

                // The id string, the checked list and questionIds are rebuilt from scratch out of
                // the map, so all three stay in step with it.
                sentenceInfo_fav_id = "";
                sentenceInfos_del.clear();
                questionIds.clear();
                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    sentenceInfo = entry.getValue();
                    questionIds.add(sentenceInfo.getId());
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo.getId() + ",";
                    sentenceInfos_del.add(sentenceInfo);
                }
                // The count shown is the total number of rows, e.g. "全部句子(12)" when all 12 are
                // checked.
                // A manual full selection sets the flag too, so the next button tap clears.
                is_allcheck = sentenceInfos_del.size() == sentenceInfos.size();
                if (is_allcheck) {
                    all_check.setSelected(true);
                    all_num.setText("全部句子" + "(" + sentenceInfos.size() + ")");
                }
                System.out.print("ids2=========================================================" + sentenceInfo_fav_id);
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Starting again at the first page makes the reply replace the list instead of
                // appending to it.
                pageIndex = FIRST_PAGE;
                getRankList();
            }

            @Override
            public void onLoadMore() {
                // Only advances the page counter.
                pageIndex++;
            }
        });
        // Fills the popup labels; this runs once per view creation.
        addData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties both lists and shows the empty list before starting the list's refresh.
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        save_sentenceInfos.clear();
        listView.startRefresh();
    }

    /**
     * The keys must match getInstance. Without a bundle, every field read here stays null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkedIds = bundle.getStringArrayList("checkedIds");
            mType = bundle.getString("practice_type");
            mPageType = (PracticeModeActivity.PageType) bundle.getSerializable("page_type");
            mWay = bundle.getString("way");
            mSpeed = bundle.getString("speed");
        }
    }

    @OnClick({R.id.all_check_layout, R.id.select_prictice_menu, R.id.start_sentences_layout})
    public void btnSelectAllList(View view) {
        switch (view.getId()) {
            case R.id.all_check_layout:
                // Toggles between clearing every row and checking every row.
                if (is_allcheck) {
                    all_num.setText("全部句子");
                    is_allcheck = false;
                    all_check.setSelected(false);
                    map.clear();
                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        sentenceInfos.get(i).setIs_check(false);
                    }
                } else {
                    all_num.setText("全部句子" + "(" + sentenceInfos.size() + ")");
                    is_allcheck = true;
                    all_check.setSelected(true);
                    map.clear();
                    // Map keys are list indices, so a later row click finds and removes the same
                    // entries.
                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        sentenceInfos.get(i).setIs_check(true);
                        map.put(i, sentenceInfos.get(i));
                    }
                }
                sentenceInfo_fav_id = "";
                questionIds.clear();
                // Rebuilds questionIds from the map, so after selecting all it holds every shown
                // id.
                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo = entry.getValue();
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo.getId() + ",";
                    questionIds.add(sentenceInfo.getId());
                }
                System.out.print("ids=========================================================" + sentenceInfo_fav_id);
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_prictice_menu:
                showPopupWindow();
                break;
            case R.id.start_sentences_layout:
                // Practice starts only with at least one checked id, whether checked by row taps
                // or by select-all.
                if (questionIds.size() > 0) {
                    Intent intent = new Intent(context, PracticeActivity.class);
                    intent.putStringArrayListExtra("range_id", checkedIds);
                    intent.putExtra("practice_type", String.valueOf(mType));
                    intent.putExtra("speed", mSpeed);
                    intent.putExtra("page_type", mPageType);
                    intent.putExtra("way", mWay);
                    intent.putExtra("library", 11);
                    intent.putStringArrayListExtra("question_id", questionIds);
                    startActivity(intent);
                } else {
                    ToastUtil.show(context, "你还没有选择句子哦");
                }
            default:
                break;
        }
    }

    /**
     * Clears both lists and shows the empty list before sending. The request carries type, way and
     * grade ranges.
     */
    private void getRankList() {
        save_sentenceInfos.clear();
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        SentenceSend send = new SentenceSend(getContext());
        SentenceSend.GetQuestionSendData sendData =
                new SentenceSend.GetQuestionSendData();
        sendData.setType(mType);
        sendData.setWay(mWay);
        sendData.setGrade(checkedIds);
        send.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(send, GetSentenceReceive.class, new HttpClient.OnRequestListener<GetSentenceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(getContext(), msg);
                // listView is nulled by unbind, so a reply that arrives after the view is gone
                // skips the UI calls.
                if (listView != null) {
                    listView.stopRefresh();
                }
            }

            @Override
            public void onRequestSuccess(GetSentenceReceive entity) {
                if (listView != null) {
                    listView.stopRefresh();
                }
                // The selection is reset because the old map keys point at positions in the
                // previous list.
                if (entity != null && listView != null) {
                    questionIds.clear();
                    sentenceInfos.clear();
                    is_allcheck = false;
                    map.clear();
                    all_check.setSelected(false);
                    all_num.setText("全部句子");
                    // sentenceInfos now refers to the reply's own list; a null list becomes empty.
                    sentenceInfos = entity.getData().getList();
                    if (sentenceInfos == null) {
                        sentenceInfos = new ArrayList<>();
                    }
                    // Keeps an unfiltered copy for screenSentence to filter from.
                    save_sentenceInfos.addAll(sentenceInfos);
                    // For example, a reply of 10 rows enables load-more, and 9 rows disables it.
                    if (sentenceInfos != null && sentenceInfos.size() >= PAGE_SIZE) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    if (pageIndex == FIRST_PAGE) {
                        adapter.setData(sentenceInfos);
                    } else {
                        adapter.addData(sentenceInfos);
                    }
                }
            }
        });
    }

    private void showPopupWindow() {// 利用layoutInflater获得View
        View view = View.inflate(context, R.layout.popup_window, null);
        mPopListView = view.findViewById(R.id.lvPopwindow_direct);
        // A focusable popup 150 dp wide and 310 dp tall, shown 30 dp to the right below the menu.
        final PopupWindow popupWindow = new PopupWindow(view, DisplayUtil.dip2px(context, 150), DisplayUtil.dip2px(context, 310), true);
        //设置window之外可触摸
        popupWindow.setOutsideTouchable(true);
        //设置window可聚焦
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        popupWindow.update();
        // 在控件下方显示
        popupWindow.showAsDropDown(select_prictice_menu, DisplayUtil.dip2px(context, 30), 0);
        listViewAdapter = new ListViewAdapter(context, mData, popupWindow);
        mPopListView.setAdapter(listViewAdapter);

        //listview的item点击事件  
        mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filters first, then closes the popup.
                screenSentence(position);
                popupWindow.dismiss();
            }
        });
    }

    private void addData() {
        mData.clear();
        mData.add("全部");
        mData.add("00-49遍");
        mData.add("00-09遍");
        mData.add("10-19遍");
        mData.add("20-29遍");
        mData.add("30-39遍");
        mData.add("40-49遍");
    }

    /**
     * Clears the selection and unchecks every saved row, including rows the filter will hide.
     * Position 0 restores all rows; positions 1 to 6 pick count ranges, e.g. position 3 keeps
     * counts 10 to 19.
     */
    private void screenSentence(int position) {
        sentenceInfos.clear();
        map.clear();
        questionIds.clear();
        is_allcheck = false;
        all_check.setSelected(false);
        all_num.setText("全部句子");
        for (GetSentenceReceive.QuestionInfo info : save_sentenceInfos) {
            info.setIs_check(false);
        }
        switch (position) {
            case 0:
                sentenceInfos.addAll(save_sentenceInfos);
                adapter.setData(sentenceInfos);
                break;
            case 1:
                screenData(0, 50);
                break;
            case 2:
                screenData(0, 10);
                break;
            case 3:
                screenData(10, 20);
                break;
            case 4:
                screenData(20, 30);
                break;
            case 5:
                screenData(30, 40);
                break;
            case 6:
                screenData(40, 50);
                break;
            default:
                break;
        }
    }

    /**
     * The range is half-open, so a count of 10 falls in (10, 20) and not in (0, 10); the matches
     * are appended to the cleared sentenceInfos.
     */
    private void screenData(int num1, int num2) {
        for (int i = 0; i < save_sentenceInfos.size(); i++) {
            int count = save_sentenceInfos.get(i).getCount();
            if (count >= num1 && count < num2) {
                sentenceInfos.add(save_sentenceInfos.get(i));
            }
        }
        adapter.setData(sentenceInfos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the callbacks' null checks rely on.
        unbinder.unbind();
    }
}
