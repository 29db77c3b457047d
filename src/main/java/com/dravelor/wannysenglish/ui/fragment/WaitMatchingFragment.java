/*
 * Shows a paged list of groups waiting for a match, filtered by a type read from the arguments and
 * sent as the request option. Paging follows the same scheme as the wait-join list: refresh resets
 * pageIndex, load-more increments it, getRankList records requestPage, and replies replace or
 * append rows. Besides feeding the adapter, each reply updates courseInfos in the same order. The
 * item click handler reads courseInfos to open the group's student screen with its booking counts.
 * onResume starts a refresh every time, after onCreateView has already read the type.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.WaitMatchReceive;
import com.dravelor.wannysenglish.http.model.send.WaitMatchingSend;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.WaitMatchStudentActivity;
import com.dravelor.wannysenglish.ui.adapter.WaitMatchingAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
*匹配等待列表
* */
public class WaitMatchingFragment extends Fragment {

    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    private int pageIndex = FIRST_PAGE;
    private WaitMatchingAdapter adapter;
    @BindView(R.id.list_view)
    XListView listView;
    Unbinder unbinder;
    /**
     * Stays 0 when no arguments or no type key were given. It is sent as a string option, and only
     * type 1 makes clicks add the is_full extra.
     */
    private int type;
    /**
     * Holds the loaded rows in the same order as the adapter. Page 1 clears and refills it and
     * later pages append to it, so an index here corresponds to a list row.
     */
    private List<CourseInfo> courseInfos = new ArrayList<>();

    public WaitMatchingFragment() {
        // Required empty public constructor
    }

    /**
     * Stores type under the "type" key, which initData reads back.
     */
    public static WaitMatchingFragment getInstance(int type) {
        WaitMatchingFragment fragment = new WaitMatchingFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wait_join_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new WaitMatchingAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                getRankList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getRankList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of courseInfos indexes, so position 1 maps to
                // index 0.
                CourseInfo courseInfo = courseInfos.get(position - 1);
                // Both counts arrive as strings and are parsed here; a non-integer string throws
                // NumberFormatException.
                int max_member_num = Integer.parseInt(courseInfo.getMax_member_num());
                int book_num = Integer.parseInt(courseInfo.getBooking_count());
                boolean is_full;
                // A group is full once bookings reach the maximum, so 5 of 5 gives true and 4 of 5
                // gives false.
                if (book_num < max_member_num) {
                    is_full = false;
                } else {
                    is_full = true;
                }
                Intent intent = new Intent(getActivity(), WaitMatchStudentActivity.class);
                intent.putExtra("group_id", courseInfo.getId());
                intent.putExtra("is_part_in", courseInfo.getIs_part_in());
                // is_full is sent only for type 1; type itself is always sent.
                if (type == 1) {
                    intent.putExtra("is_full", is_full);
                }
                intent.putExtra("type", type);
                // Both counts are sent as strings, built by appending an empty string.
                intent.putExtra("max_member_num", max_member_num + "");
                intent.putExtra("book_num", book_num + "");
                intent.putExtra("owner_id", courseInfo.getOwner_id());
                startActivity(intent);
            }
        });
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.startRefresh();
    }

    private void initData() {
        // getInt returns 0 when the key is missing, so a bundle without "type" also leaves type at
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }


    /*
    * 获取匹配等待列表
    * */
    private void getRankList() {
        WaitMatchingSend battleSend = new WaitMatchingSend(getContext());
        WaitMatchingSend.WaitMatchingSendData waitMatchingSendData = new WaitMatchingSend.WaitMatchingSendData();
        // The page is fixed at send time, so later pulls cannot change what this reply is taken to
        // be.
        final int requestPage = pageIndex;
        waitMatchingSendData.setPage(requestPage);
        waitMatchingSendData.setPagesize(PAGE_SIZE);
        // The type goes to the server as the option string, which filters the list.
        waitMatchingSendData.setOption(type + "");
        battleSend.setData(waitMatchingSendData);
        HttpClient.getInstance(getContext()).doRequestGet(battleSend, WaitMatchReceive.class, new HttpClient
                .OnRequestListener<WaitMatchReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Rolls back a failed load-more so that the next pull retries that page; page 1
                // and pages already superseded stay unchanged.
                if (requestPage != FIRST_PAGE && pageIndex == requestPage) {
                    pageIndex--;
                }
                // After removal the toast and list calls are skipped, but the page rollback above
                // still runs.
                if (isAdded()) {
                    ToastUtil.show(getContext(), msg);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }

            @Override
            public void onRequestSuccess(WaitMatchReceive entity) {
                if (isAdded()) {
                    if (requestPage == FIRST_PAGE) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    // Ignores late replies for a page beyond the current one, such as page 3
                    // arriving after a refresh has reset pageIndex to 1.
                    if (entity != null && requestPage <= pageIndex) {
                        // 处理数据
                        List<CourseInfo> list = entity.getData().getList();
                        // Load-more stays enabled only when a full page of 10 or more rows came
                        // back.
                        if (list != null && list.size() >= PAGE_SIZE) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        if (requestPage == FIRST_PAGE) {
                            // courseInfos is cleared even when the list is null, while the adapter
                            // receives the list as it is.
                            courseInfos.clear();
                            if (list != null) {
                                courseInfos.addAll(list);
                            }
                            adapter.setData(list);
                        } else {
                            if (list != null) {
                                // Appended in the same order as the adapter rows, so click
                                // positions keep pointing at the right groups.
                                courseInfos.addAll(list);
                            }
                            adapter.addData(list);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

}
