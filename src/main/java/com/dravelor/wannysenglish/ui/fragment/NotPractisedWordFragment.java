/*
 * Shows a selectable list of practice questions downloaded for the chosen grades and practice
 * type. It lets the user filter the list by practice-count range, tick rows, and start the
 * matching practice activity with the ticked question ids. getInstance packs the arguments that
 * initData unpacks in onCreateView, and the list's onRefresh callback reloads through getRankList.
 * Each download is kept whole in save_sentenceInfos while sentenceInfos holds the rows on screen,
 * so screenSentence can rebuild the shown rows without a new request. Row taps and the all-check
 * button both keep map, questionIds and the all-check label in step with each other.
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
import com.dravelor.wannysenglish.ui.activity.practice.DictationActivity;
import com.dravelor.wannysenglish.ui.activity.practice.DictationMultipyModeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.FillWordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.FillWordTrainModeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;
import com.dravelor.wannysenglish.ui.adapter.ListViewAdapter;
import com.dravelor.wannysenglish.ui.adapter.NotPractisedWordAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotPractisedWordFragment extends Fragment {

    /**
     * Page numbering starts at 1; while pageIndex equals this, a successful load replaces the
     * adapter's rows instead of appending to them.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * A download of at least this many items turns pull-to-load-more on; for example, 10 items
     * enable it and 9 disable it.
     */
    private static final int PAGE_SIZE = 10;
    private int pageIndex = FIRST_PAGE;
    private NotPractisedWordAdapter adapter;

    @BindView(R.id.list_view)
    XListView listView;
    @BindView(R.id.all_check)
    ImageView all_check;
    @BindView(R.id.all_num)
    TextView all_num;
    @BindView(R.id.select_prictice_menu)
    LinearLayout select_prictice_menu;
    @BindView(R.id.start_sentences_layout)
    LinearLayout start_sentences_layout;

    Unbinder unbinder;
    /**
     * Full, unfiltered result of the last download; screenSentence and screenData copy from it
     * into sentenceInfos.
     */
    private List<GetSentenceReceive.QuestionInfo> save_sentenceInfos = new ArrayList<>();
    /**
     * Rows currently shown, either all of them or a filtered subset; row index i here matches key
     * i in map.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos = new ArrayList<>();
    /**
     * Selected items, rebuilt from map after each row tap.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos_del = new ArrayList<>();
    /**
     * Selection keyed by index in sentenceInfos; it is cleared whenever sentenceInfos is reloaded
     * or filtered, because the old keys would then point at other rows.
     */
    Map<Integer, GetSentenceReceive.QuestionInfo> map = new HashMap<>();
    private Context context;
    /**
     * Grade ids passed in; sent as the request's grade and forwarded to the practice activity as
     * range_id.
     */
    private ArrayList<String> checkedIds;
    private String practice_type;
    /**
     * Selected ids joined with a trailing comma; for example, ids 5 and 9 give "5,9,".
     */
    private String sentenceInfo_fav_id;

    private ListViewAdapter listViewAdapter;
    private ListView mPopListView;
    /**
     * Labels for the filter popup, filled by addData; the entry at position i is handled as case i
     * in screenSentence.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * True while every shown row is selected; decides whether the next all-check tap selects all
     * rows or clears them.
     */
    private boolean is_allcheck = false;
    private String mWay;

    /**
     * Ids of the selected questions, passed as question_id when practice starts; an empty list
     * blocks starting.
     */
    private ArrayList<String> questionIds = new ArrayList<>();
    private String mSpeed;
    private int interval_time;

    /**
     * Stores the settings as arguments under the keys initData reads, so they survive the system
     * recreating the fragment.
     */
    public static Fragment getInstance(ArrayList<String> checkedIds, String practice_type, String way, String speed, int interval_time) {
        NotPractisedWordFragment fragment = new NotPractisedWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("word_way", way);
        bundle.putInt("interval_time",interval_time);
        bundle.putString("practice_type", practice_type);
        bundle.putString("speed",speed);
        bundle.putStringArrayList("checkedIds", checkedIds);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not_practiseed_word_layout, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);

        // Arguments must be read before the adapter is built, because the adapter takes
        // practice_type.
        initData();
        adapter = new NotPractisedWordAdapter(getContext(), practice_type);
        listView.setAdapter(adapter);
        // Load-more stays off until a download returns a full page.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ImageView btn = view.findViewById(R.id.check_practice);
                GetSentenceReceive.QuestionInfo sentenceInfo;
                // List positions are offset by one and position 0 is ignored; for example,
                // position 3 refers to sentenceInfos index 2.
                if (position - 1 >= 0) {
                    sentenceInfo =
                            (GetSentenceReceive.QuestionInfo) sentenceInfos
                                    .get(position - 1);
                    // Any tap while all rows are selected first drops the all-selected indicator;
                    // the recount below may turn it back on.
                    if (is_allcheck) {
                        all_check.setSelected(false);
                        all_num.setText("全部单词");
                    }
                        // The row's check image state decides the toggle: an unselected row is put
                        // into map under its index, and a selected row is removed from it.
                        if (!btn.isSelected()) {
                            btn.setSelected(true);
                            map.put(position - 1, sentenceInfo);
                            sentenceInfo.setIs_check(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            btn.setSelected(false);
                            sentenceInfo.setIs_check(false);
                            adapter.notifyDataSetChanged();
                            // Drops the entry for this row's index from map.
                            Iterator<Map.Entry<Integer, GetSentenceReceive.QuestionInfo>> it = map.entrySet()
                                    .iterator();
                            while (it.hasNext()) {
                                Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry = it.next();
                                int key = entry.getKey();

                                if (key == position - 1) {
                                    it.remove();
                                }
                            }
                        }
                    // Rebuilds the id string, questionIds and sentenceInfos_del from map; ids come
                    // out in HashMap iteration order, not in tap order.
                    sentenceInfo_fav_id = "";
                    sentenceInfos_del.clear();
                    questionIds.clear();
                    for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                        System.out.println("key= " + entry.getKey() + " and value= "
                                + entry.getValue());
                        GetSentenceReceive.QuestionInfo sentenceInfo2 = entry.getValue();
                        questionIds.add(sentenceInfo2.getId());
                        sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo2.getId() + ",";
                        sentenceInfos_del.add(sentenceInfo2);
                    }

                    // Ticking every row one by one shows the all-selected state, e.g. "全部单词(10)",
                    // and sets is_allcheck, so the next all-check tap clears the selection.
                    is_allcheck = sentenceInfos_del.size() == sentenceInfos.size();
                    if (is_allcheck) {
                        all_check.setSelected(true);
                        all_num.setText("全部单词"+"("+sentenceInfos.size()+")");
                    }
                    System.out.print("ids2=========================================================" + sentenceInfo_fav_id);
                }

            }

        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh always restarts from the first page, so the result replaces
                // the rows.
                pageIndex = FIRST_PAGE;
                getRankList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
            }
        });

        // Fills the popup filter labels each time the view is created.
        addData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Empties both the shown and the saved rows before refreshing, so stale rows and filters
        // don't stay on screen while the request is in flight.
        sentenceInfos.clear();
        adapter.setData(sentenceInfos);
        save_sentenceInfos.clear();
        listView.startRefresh();
    }

    /**
     * Unpacks the arguments written by getInstance; without arguments these fields stay null, and
     * getRankList then sends way "1".
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkedIds = bundle.getStringArrayList("checkedIds");
            practice_type = bundle.getString("practice_type");
            mWay = bundle.getString("word_way");
            mSpeed = bundle.getString("speed");
            interval_time = bundle.getInt("interval_time");
        }
    }

    @OnClick({R.id.all_check_layout, R.id.start_sentences_layout, R.id.select_prictice_menu})
    public void btnSelectAllList(View v) {
        switch (v.getId()) {
            case R.id.all_check_layout:
                //全选按钮
                if (is_allcheck) {
                    all_num.setText("全部单词");
                    is_allcheck = false;
                    all_check.setSelected(false);
                    map.clear();
                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        sentenceInfos.get(i).setIs_check(false);
                    }
                } else {
                    all_num.setText("全部单词"+"("+sentenceInfos.size()+")");
                    is_allcheck = true;
                    all_check.setSelected(true);
                    map.clear();
                    for (int i = 0; i < sentenceInfos.size(); i++) {
                        sentenceInfos.get(i).setIs_check(true);
                        map.put(i, sentenceInfos.get(i));
                    }
                }
                // questionIds is rebuilt from map after either branch, so it is empty after
                // clearing and holds every shown id after selecting all.
                sentenceInfo_fav_id = "";
                questionIds.clear();
                for (Map.Entry<Integer, GetSentenceReceive.QuestionInfo> entry : map.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= "
                            + entry.getValue());
                    GetSentenceReceive.QuestionInfo sentenceInfo2 = entry.getValue();
                    sentenceInfo_fav_id = sentenceInfo_fav_id + sentenceInfo2.getId() + ",";
                    questionIds.add(sentenceInfo2.getId());

                }
                System.out.print("ids=========================================================" + sentenceInfo_fav_id);
                adapter.notifyDataSetChanged();
                break;

            case R.id.select_prictice_menu:
                showPopupWindow();
                break;

            case R.id.start_sentences_layout:
                // Starting needs at least one selected question; otherwise a toast asks the user
                // to choose words.
                if(questionIds.size()>0) {
                    Intent intent = new Intent();
                    // practice_type must be a decimal integer string, or parseInt throws. Type 6
                    // opens fill-word, in train mode when mWay is "1"; type 7 opens make-word;
                    // type 8 opens single-mode dictation when mSpeed is "1", and otherwise multi
                    // mode with interval_time passed along.
                    switch (Integer.parseInt(practice_type)) {
                        case 6:
                            if(mWay.equals("1")) {
                                intent.setClass(context, FillWordTrainModeActivity.class);
                            }else{
                                intent.setClass(context, FillWordActivity.class);
                            }
                            break;
                        case 7:
                            intent.setClass(context, MakeWordActivity.class);
                            break;
                        case 8:
                            if(mSpeed.equals("1")){
                                intent.setClass(context, DictationActivity.class);
                            }else{
                                intent.setClass(context,DictationMultipyModeActivity.class);
                                intent.putExtra("interval_time",interval_time);
                            }
                            break;
                        default:
                            break;

                    }
                    // Each practice activity receives the grade ids, the selected question ids and
                    // the library value 11.
                    intent.putStringArrayListExtra("range_id", checkedIds);
                    intent.putStringArrayListExtra("question_id", questionIds);
                    intent.putExtra("library", 11);
                    startActivity(intent);
                }
                else{
                    ToastUtil.show(context,"你还没有选择单词哦");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the question list for practice_type, the way value and the grade ids; on success it
     * resets all selection state and shows the new rows.
     */
    private void getRankList() {

        save_sentenceInfos.clear();

        SentenceSend send = new SentenceSend(getContext());
        SentenceSend.GetQuestionSendData sendData = new SentenceSend.GetQuestionSendData();
        sendData.setType(practice_type);
        // A null or empty way falls back to "1".
        if(!"".equals(mWay) && mWay != null) {
            sendData.setWay(mWay);
        }else {
            sendData.setWay("1");
        }
        sendData.setGrade(checkedIds);

        send.setData(sendData);

        HttpClient.getInstance(getContext())
                .doRequestGet(send, GetSentenceReceive.class,
                        new HttpClient.OnRequestListener<GetSentenceReceive>() {
                            @Override
                            public void onRequestFail(String msg) {
                                ToastUtil.show(getContext(), msg);
                                // The callback can arrive after onDestroyView has nulled the bound
                                // views, hence the null check.
                                if (listView != null) {
                                    listView.stopRefresh();
                                }
                            }

                            @Override
                            public void onRequestSuccess(GetSentenceReceive entity) {
                                if (listView != null) {
                                    listView.stopRefresh();
                                }
                                if (entity != null && listView != null) {
                                    // A new download invalidates every index in map, so the
                                    // selection and the all-check label are reset before the list
                                    // is swapped.
                                    questionIds.clear();
                                    sentenceInfos.clear();
                                    is_allcheck = false;
                                    map.clear();
                                    all_check.setSelected(false);
                                    all_num.setText("全部单词");

                                    // A null list from the server becomes an empty list, so the
                                    // size checks and adapter calls below still work.
                                    sentenceInfos = entity.getData().getList();
                                    if (sentenceInfos == null) {
                                        sentenceInfos = new ArrayList<>();
                                    }

                                    // Copies the items into the separate saved list, so clearing
                                    // sentenceInfos later for a filter does not empty the saved
                                    // data.
                                    save_sentenceInfos.addAll(sentenceInfos);

                                    if (sentenceInfos != null && sentenceInfos.size() >= PAGE_SIZE) {
                                        listView.setPullLoadEnable(true);
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }

                                    // On the first page the adapter's rows are replaced; on later
                                    // pages the new items are appended.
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
     * Opens a 150 by 310 dp filter menu below select_prictice_menu, shifted 30 dp to the right; a
     * new popup and adapter are built on every open.
     */
    private void showPopupWindow() {
        View view = View.inflate(context, R.layout.popup_window, null);
        mPopListView = (ListView) view.findViewById(R.id.lvPopwindow_direct);
        final PopupWindow popupWindow = new PopupWindow(view, DisplayUtil.dip2px(context, 150),
                DisplayUtil.dip2px(context, 310), true);//创建PopupWindow对象

        popupWindow.setOutsideTouchable(true);// 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);// 设置此参数获得焦点，否则无法点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置一个透明的背景
        popupWindow.update();
        popupWindow.showAsDropDown(select_prictice_menu, DisplayUtil.dip2px(context, 30), 0);//设置PopupWindow显示的位置

        listViewAdapter = new ListViewAdapter(context, mData, popupWindow);
        mPopListView.setAdapter(listViewAdapter);
        // Choosing an entry filters the rows and then closes the popup.
        mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenSentence(position);
                popupWindow.dismiss();
            }
        });
    }

    private void addData() {
        // Cleared first so that repeated calls don't duplicate the labels.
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
     * Resets the whole selection because filtering changes row indices, then refills sentenceInfos
     * from save_sentenceInfos. Position 0 restores every item, and positions 1 to 6 keep the items
     * whose count lies in the range named by the matching label.
     */
    private void screenSentence(int position) {

        sentenceInfos.clear();
        map.clear();
        questionIds.clear();
        sentenceInfos_del.clear();
        sentenceInfo_fav_id = "";
        is_allcheck = false;
        all_check.setSelected(false);
        all_num.setText("全部单词");
        for (GetSentenceReceive.QuestionInfo info : save_sentenceInfos) {
            info.setIs_check(false);
        }

        switch (position) {
            case 0:
                sentenceInfos.addAll(save_sentenceInfos);
                adapter.setData(sentenceInfos);
                break;
            case 1:
                screenData(0,50);
                break;
            case 2:
                screenData(0,10);
                break;
            case 3:
                screenData(10,20);
                break;
            case 4:
                screenData(20,30);
                break;
            case 5:
                screenData(30,40);
                break;
            case 6:
                screenData(40,50);
                break;
            default:
                break;
        }

    }

    /**
     * Keeps saved items whose count lies in the half-open range num1 <= count < num2; for example,
     * screenData(10,20) keeps counts 10 to 19, so a count of 20 appears under the 20-29 entry
     * instead.
     */
    private void screenData(int num1,int num2){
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
        // Unbinding nulls the bound views. The request callbacks check listView for null before
        // touching any bound view.
        unbinder.unbind();
    }
}
