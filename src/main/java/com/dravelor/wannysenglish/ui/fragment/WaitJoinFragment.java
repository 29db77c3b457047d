/*
 * Lists courses the user is about to join, PAGE_SIZE rows per page, in a pull-to-refresh list.
 * Refresh resets pageIndex to the first page and load-more increments it; both call getRankList,
 * which records the page in requestPage and sends it. Page 1 replies replace the adapter's rows
 * and later pages append to them. Every onResume starts a refresh, so the list reloads each time
 * the screen comes back.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.WaitJoinReceive;
import com.dravelor.wannysenglish.http.model.send.WaitJoinSend;
import com.dravelor.wannysenglish.ui.adapter.WaitJoinAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

/*
*准备加入的课程
* */
public class WaitJoinFragment extends Fragment {

    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    /**
     * Page the next request asks for; onLoadMore increments it before sending and a failed
     * later-page request steps it back.
     */
    private int pageIndex = FIRST_PAGE;
    private WaitJoinAdapter adapter;
    @BindView(R.id.list_view)
    XListView listView;
    Unbinder unbinder;

    public WaitJoinFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null value.
     */
    public static WaitJoinFragment getInstance() {
        WaitJoinFragment waitJoinFragment = new WaitJoinFragment();
        Bundle bundle = new Bundle();
        waitJoinFragment.setArguments(bundle);
        return waitJoinFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wait_join_list, container, false);
        // Binding fills listView, so it must come before setAdapter.
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new WaitJoinAdapter(getContext());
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


        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first creation.
        listView.startRefresh();
    }

    private void initData() {
        getArguments();
    }


    /*
    * 获取准备加入的课程列表
    * */
    private void getRankList() {
        WaitJoinSend battleSend = new WaitJoinSend(getContext());
        WaitJoinSend.WaitJoinSendData waitJoinSendData = new WaitJoinSend.WaitJoinSendData();
        battleSend.setData(waitJoinSendData);
        // The page is fixed at send time; callbacks compare it with the live pageIndex.
        final int requestPage = pageIndex;
        waitJoinSendData.setPage(requestPage);
        waitJoinSendData.setPagesize(PAGE_SIZE);
        HttpClient.getInstance(getContext()).doRequestGet(battleSend, WaitJoinReceive.class, new HttpClient
                .OnRequestListener<WaitJoinReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Rolls back a failed load-more so that the next pull retries that page; page 1
                // and pages already superseded stay unchanged.
                if (requestPage > FIRST_PAGE && pageIndex == requestPage) {
                    pageIndex--;
                }
                // Replies can arrive after the fragment is removed. The toast and list calls are
                // then skipped, while the page rollback above still runs.
                if (isAdded()) {
                    ToastUtil.show(getContext(), msg);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }

            @Override
            public void onRequestSuccess(WaitJoinReceive entity) {
                if (isAdded()) {
                    // The page sent with the request decides which indicator stops and
                    // whether the adapter replaces or appends.
                    if (requestPage == FIRST_PAGE) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    // Drops replies for a page beyond the current one. For example, if a load for
                    // page 3 is in flight and a refresh resets pageIndex to 1, the late page 3
                    // reply is ignored instead of being appended after the fresh page 1.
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
                            adapter.setData(list);
                        } else {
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
