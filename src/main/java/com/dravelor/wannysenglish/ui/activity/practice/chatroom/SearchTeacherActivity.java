/*
 * Searches for teachers (search_type 2, the default) or friends (search_type 1) as the user types,
 * and keeps a history of past searches per user and per type. Empty text shows the history list.
 * Any other text shows the result list and sends a request for that text. Tapping a result saves
 * the current text to the local store unless it is already in history, then opens the teacher or
 * student page. Teacher results are paged: onLoadMore advances pageIndex, and a reply is dropped
 * unless its page and keyword still match the current state, so late replies do not mix into a
 * newer search.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.entity.SearchCacheManager;
import com.dravelor.wannysenglish.entity.SearchInfo;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.FriendListReceive;
import com.dravelor.wannysenglish.http.model.receive.TeacherListReceive;
import com.dravelor.wannysenglish.http.model.send.FriendListSend;
import com.dravelor.wannysenglish.http.model.send.TeacherListSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.SearchStudentAdapter;
import com.dravelor.wannysenglish.ui.adapter.SearchTeacherAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * A teacher reply with fewer rows than this turns auto load-more off.
     */
    private final static int PAGE_SIZE = 10;
    private final static int FIRST_PAGE = 1;
    @BindView(R.id.seach_list)
    XListView seach_list;
    @BindView(R.id.history_seach_list)
    ListView history_seach_list;
    @BindView(R.id.search_teacher)
    EditText search_teacher;

    private SearchTeacherAdapter adapter;
    private SearchStudentAdapter friendAdapter;
    /**
     * Mirrors the teacher rows in the adapter; clicks read it at position minus one, so it must
     * stay in step with adapter.
     */
    private List<TeacherInfo> teacherInfos = new ArrayList<>();
    /**
     * Replaced by each friend reply and null until the first one arrives.
     */
    private List<FriendInfo> SourceDateList;
    /**
     * Comes from SpUtil and is "" when nothing is stored. It filters history entries and tags new
     * ones.
     */
    private String mobile;
    private HistorySearchAdapter historySearchAdapter;
    /**
     * Holds every cached entry. searched keeps only this user's entries of this search type, and
     * the history adapter shows it by reference.
     */
    private List<SearchInfo> searched_all = new ArrayList<>();
    private List<SearchInfo> searched = new ArrayList<>();
    /**
     * 1 means friends and 2 means teachers; any other extra value matches none of the adapter or
     * request branches.
     */
    private int search_type = 2;
    private ImageView clear_img;
    /**
     * The 1-based page for the next teacher request.
     */
    private int pageIndex = FIRST_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
        WannyApplication.addActivity(this);
        ButterKnife.bind(this);
        mobile = SpUtil.getInstance(this).getString("username", "");

        // search_type and mobile must be set before addData, which filters on both; init then
        // hands searched to the history adapter.
        search_type = getIntent().getIntExtra("search_type", 2);
        if (search_type == 1) {
            search_teacher.setHint("请输入您要搜索的好友");
        }
        addData();
        init();
    }

    /**
     * Left empty; init turns pull-to-refresh off for the result list.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before any request. For friend search nothing is fetched, and init has
        // already disabled load-more for that type.
        pageIndex += 1;
        if (search_type == 1) {

        } else if (search_type == 2) {
            getCourse_list(search_teacher.getText().toString());
        }

    }

    private void init() {

        historySearchAdapter = new HistorySearchAdapter(this);
        // The inflated header carries the clear-history button, which is wired up at the end of
        // init.
        View view = LayoutInflater.from(this).inflate(R.layout.history_search_head, null);
        clear_img = view.findViewById(R.id.clean_img);
        history_seach_list.addHeaderView(view);
        historySearchAdapter.setData(searched);
        // A fully transparent selector hides the pressed-row highlight.
        history_seach_list.setSelector(new ColorDrawable(0));
        history_seach_list.setAdapter(historySearchAdapter);
        adapter = new SearchTeacherAdapter(this);
        friendAdapter = new SearchStudentAdapter(this);
        seach_list.setSelector(new ColorDrawable(0));
        seach_list.setXListViewListener(this);
        seach_list.setPullRefreshEnable(false);

        // Friend requests send no page, so load-more is turned off for that type only.
        if (search_type == 1) {
            seach_list.setPullLoadEnable(false);
            seach_list.setAdapter(friendAdapter);
        } else if (search_type == 2) {
            seach_list.setAdapter(adapter);
        }

        seach_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The history entry is built from the box's current text, not from the tapped row.
                SearchInfo info = new SearchInfo();
                info.setSearchType(search_type);
                info.setPhone_num(mobile);
                info.setSearchText(search_teacher.getText().toString());
                // searched holds only this type's entries, so the same text can be stored once per
                // type. The entry is saved to DaoHelper and the in-memory list together, keeping
                // them in step.
                if (!isSame(search_teacher.getText().toString())) {
                    DaoHelper.getInstance().save(info);
                    searched.add(info);
                    historySearchAdapter.notifyDataSetChanged();
                }
                // position - 1 skips the list's header row
                if (search_type == 1) {
                    Intent intent = new Intent(SearchTeacherActivity.this, StudentPageActivity.class);
                    intent.putExtra("ytx_id", SourceDateList.get(position - 1).getYtx_id());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (search_type == 2) {
                    Intent intent = new Intent(SearchTeacherActivity.this, TeacherPageActivity.class);
                    intent.putExtra("id", teacherInfos.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });


        search_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including text set by tapping a history row, so such a tap
                // also starts a search.
                if (s.length() == 0) {
                    history_seach_list.setVisibility(View.VISIBLE);
                    seach_list.setVisibility(View.GONE);

                } else {
                    history_seach_list.setVisibility(View.GONE);
                    seach_list.setVisibility(View.VISIBLE);
                    if (search_type == 1) {
                        // Friend search has no paging; its reply is dropped only if the text has
                        // changed meanwhile.
                        getRankList(search_teacher.getText().toString());
                    } else if (search_type == 2) {
                        // Resetting to the first page makes the reply replace results. For
                        // example, after pages 1 to 3 have loaded, typing one more letter sets
                        // pageIndex to 1, and the reply clears teacherInfos before filling it.
                        pageIndex = FIRST_PAGE;
                        getCourse_list(search_teacher.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored SearchInfo, for all users and both types, while only this
                // screen's filtered list is cleared in memory.
                DaoHelper.getInstance().deleteAll(SearchInfo.class);
                searched.clear();
                historySearchAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Any exception from the cache is swallowed, leaving searched with the entries added before
     * the failure. For example, with search_type 2 an entry of type 2 and the same phone is kept,
     * while a type 1 entry is skipped.
     */
    public void addData() {
        try {
            searched_all = SearchCacheManager.getAll();
            for (int i = 0; i < searched_all.size(); i++) {
                SearchInfo info = searched_all.get(i);
                if (search_type == info.getSearchType() && mobile.equals(info.getPhone_num())) {
                    searched.add(searched_all.get(i));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses exact, case-sensitive text equality plus the same phone; an empty history returns
     * false.
     */
    public boolean isSame(String s) {
        boolean is_same = false;
        for (SearchInfo si : searched) {
            if (si.getSearchText().equals(s) && mobile.equals(si.getPhone_num())) {
                is_same = true;
                break;
            }
        }
        return is_same;
    }

    private void getCourse_list(String keyword) {
        // The page is captured at send time so the reply can detect a newer request. For example,
        // if a page 2 request is in flight and the user types, pageIndex returns to 1; the page 2
        // reply then sees 2 != 1 and returns.
        final int requestPage = pageIndex;
        TeacherListSend.TeacherListSendData sendData = new TeacherListSend.TeacherListSendData();
        TeacherListSend send = new TeacherListSend(this);
        sendData.setKeyword(keyword);
        sendData.setOperate("search");
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, TeacherListReceive.class, new HttpClient.OnRequestListener<TeacherListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(SearchTeacherActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(TeacherListReceive entity) {
                if (entity != null) {
                    if (requestPage != pageIndex || !keyword.equals(search_teacher.getText().toString())) {
                        return;
                    }
                    List<TeacherInfo> list = entity.getData().getList();
                    // With PAGE_SIZE 10, a 7-row reply turns auto load-more off, while exactly 10
                    // rows keeps it on even if the next page turns out empty.
                    if(list == null || list.size() < PAGE_SIZE){
                        seach_list.setAutoLoadMoreEnable(false);
                    }else {
                        seach_list.setAutoLoadMoreEnable(true);
                    }
                    // A null list is treated as empty, so a first-page reply with no list still
                    // clears old results.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The first page replaces both teacherInfos and the adapter's data. Later
                    // pages append to both, so click positions keep mapping to the right teacher.
                    if (pageIndex == FIRST_PAGE) {
                        teacherInfos.clear();
                        teacherInfos.addAll(list);
                        adapter.setData(list);
                    } else {
                        teacherInfos.addAll(list);
                        adapter.addData(list);
                    }
                }
            }
        });
    }

    private void getRankList(String keyword) {
        FriendListSend send = new FriendListSend(this);
        FriendListSend.FriendListSendData sendData = new FriendListSend.FriendListSendData();
        sendData.setKeyword(keyword);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, FriendListReceive.class, new HttpClient.OnRequestListener<FriendListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(SearchTeacherActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(FriendListReceive entity) {

                // Replies for an outdated keyword are ignored, so SourceDateList always matches
                // the text in the box.
                if (entity != null && keyword.equals(search_teacher.getText().toString())) {
                    SourceDateList = entity.getData().getList();
                    friendAdapter.updateListView(SourceDateList);
                }
            }
        });
    }

    /**
     * Shows the SearchInfo list it is given without copying it, so additions to searched appear
     * after notifyDataSetChanged.
     */
    public class HistorySearchAdapter extends BaseAdapter {
        private List<SearchInfo> leacherInfoList;
        private Context context;

        public HistorySearchAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<SearchInfo> teacherInfoList) {
            this.leacherInfoList = teacherInfoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A list that was never set counts as zero rows.
            return leacherInfoList == null ? 0 : leacherInfoList.size();
        }

        @Override
        public SearchInfo getItem(int position) {
            // Returns null when the list is missing or the position is past its end, and getView
            // then leaves the row's content untouched.
            return leacherInfoList != null && position < leacherInfoList.size() ? leacherInfoList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag instead of inflating again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.history_search_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SearchInfo searchInfo = getItem(position);
            if (null != searchInfo) {
                holder.searched_content.setText(searchInfo.getSearchText());
                // The listener is set on every bind so that a recycled row fills in its current
                // entry's text, not an earlier one.
                holder.searched_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text fires the TextWatcher, which hides the history list and
                        // runs the search.
                        search_teacher.setText(searchInfo.getSearchText());
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.searched_content)
            TextView searched_content;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
