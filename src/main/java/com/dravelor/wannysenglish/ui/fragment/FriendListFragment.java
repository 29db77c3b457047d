/*
 * Shows the user's friends as a list split into letter sections, with a letter side bar and
 * pull-to-refresh. getRankList fetches the friends and tags each one with a section letter taken
 * from its nickname, or from its mobile number when the nickname is empty. It then sorts them with
 * MailListPinyinComparator and hands the list to FriendAdapter. Touching a side-bar letter scrolls
 * to that letter's first row, and a pull refetches the list.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.FriendListReceive;
import com.dravelor.wannysenglish.http.model.send.FriendListSend;
import com.dravelor.wannysenglish.ui.adapter.FriendAdapter;
import com.dravelor.wannysenglish.ui.widget.WaveSideBarView;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ChineseToEnglish;
import com.dravelor.wannysenglish.utils.MailListPinyinComparator;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FriendListFragment extends Fragment implements XListView.IXListViewListener {
    private View view;
    Context context;
    XListView listView;
    WaveSideBarView mSideBarView;
    FriendAdapter adapter;
    /**
     * The list the adapter shows; getRankList's success callback refills and sorts it.
     */
    private List<FriendInfo>    SourceDateList = new ArrayList<>();
    private ChineseToEnglish characterParser;
    private MailListPinyinComparator pinyinComparator;

    public static FriendListFragment getInstance() {
        FriendListFragment fragmentAnswerSheet = new FriendListFragment();
        Bundle bundle = new Bundle();
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because init looks up its children from it.
        view = inflater.inflate(R.layout.friend_fragment, container, false);
        context = getActivity();
        init();
        addData();
        return view;

    }

    public void init() {
        characterParser = new ChineseToEnglish();
        pinyinComparator = new MailListPinyinComparator();
        listView = (XListView) view.findViewById(R.id.mail_list);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setXListViewListener(this);
        // Pull-down refresh stays on while loading more is turned off, which is why onLoadMore is
        // empty.
        listView.setPullLoadEnable(false);
        mSideBarView = (WaveSideBarView) view.findViewById(R.id.sidebars);
        adapter = new FriendAdapter(context);
        adapter.updateListView(SourceDateList);
        listView.setAdapter(adapter);

        // 设置字母导航触摸监听
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(letter.charAt(0));
                // -1 means no friend is filed under that letter, so the list stays where it is.
                if (position != -1) {
                    // The list's refresh header comes before the adapter's rows.
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
    }

    public void addData() {
        getRankList();

    }

    @Override
    public void onRefresh() {
        // Cleared before refetching; the success callback also clears it before refilling it.
        SourceDateList.clear();
        addData();
        // Runs right after the request is sent, so the refresh indicator stops and the time is
        // stamped before the response arrives.
        onLoad();
    }

    @Override
    public void onLoadMore() {
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the refresh label with month, day and time to the second.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
    }





    /**
     * Requests the friend list with an empty send payload. Results are dropped if the fragment has
     * detached by the time they arrive.
     */
    private void getRankList() {
        FriendListSend sendData = new FriendListSend(getContext());
        FriendListSend.FriendListSendData data = new FriendListSend.FriendListSendData();
        sendData.setData(data);
        HttpClient.getInstance(getContext()).doRequestGet(sendData, FriendListReceive.class, new HttpClient.OnRequestListener<FriendListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                if (!isAdded()) return;
                ToastUtil.show(getContext(), msg);
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onRequestSuccess(FriendListReceive data) {
                if (!isAdded() || data == null) return;

                List<FriendInfo> infos=data.getData().getList();
                SourceDateList.clear();
                String pinyin;
                for (int i = 0; i < infos.size(); i++) {
                    FriendInfo sortModel = infos.get(i);
                    pinyin = characterParser.getPingYin(sortModel.getNickname());
                    // A friend with a null or empty nickname is sorted by mobile number instead.
                    if(sortModel.getNickname() ==null || sortModel.getNickname().equals("")){
                        pinyin= sortModel.getMobile();
                    }
                    // Only the first character decides the section. A value starting with "l" is
                    // filed under "L", while one starting with a digit, as a mobile number does,
                    // goes under "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    sortModel.setSortLetters(sortString);
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                    SourceDateList.add(sortModel);
                }
                // Sorting happens once the whole list is built and before the adapter is
                // refreshed.
                Collections.sort(SourceDateList, pinyinComparator);
                adapter.updateListView(SourceDateList);

            }
        });
    }

}
