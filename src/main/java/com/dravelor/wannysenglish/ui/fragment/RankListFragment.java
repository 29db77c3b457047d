/*
 * Shows a ranking list in pages of ten, filtered by the time value passed to getInstance. onResume
 * starts a refresh; a pull-down reloads page one and a pull-up asks for the next page, both
 * through getRankList. Its callbacks stop the matching refresh or load indicator. They replace the
 * adapter's rows for page one, append rows for later pages, and enable further loading only after
 * a full page.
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
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.Rank;
import com.dravelor.wannysenglish.http.model.receive.RankListReceive;
import com.dravelor.wannysenglish.http.model.send.RankListSend;
import com.dravelor.wannysenglish.ui.adapter.RankAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class RankListFragment extends Fragment {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.list_view)
    XListView listView;

    private RankAdapter adapter;
    private int pageIndex = FIRST_PAGE;

    Unbinder unbinder;

    /**
     * The time value is stored under the key "way", and initData reads it back from there.
     */
    public static RankListFragment getInstance(String time) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("way",time);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new RankAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                getRankList();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. A failed load steps it
                // back.
                pageIndex++;
                getRankList();
            }
        });
        // initData runs here, before onResume starts the first load, so time is set when the
        // request is built.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.startRefresh();
    }

    private void initData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            time = bundle.getString("way");
        }
    }

    private void getRankList() {
        RankListSend send = new RankListSend(getContext());
        RankListSend.RankListSendData sendData = new RankListSend.RankListSendData();
        sendData.setPage(pageIndex);
        // Page number and size go with each request; a pull-up after page 1 asks for page 2 with
        // size 10.
        sendData.setPagesize(PAGE_SIZE);
        sendData.setType("1");
        sendData.setTime(time);
        send.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(send, RankListReceive.class, new HttpClient.OnRequestListener<RankListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // The page is stepped back before the isAdded check, so the count stays right even
                // when the view is gone. A failed page-3 load leaves pageIndex at 2, and the next
                // pull-up asks for page 3 again.
                if (pageIndex > FIRST_PAGE) {
                    pageIndex--;
                }
                // The callback can arrive after the fragment is detached or its views unbound,
                // when listView is null.
                if(!isAdded() || listView == null){
                    return;
                }
                ToastUtil.show(getContext(), msg);
                // Both indicators are stopped because the failure may belong to either a refresh
                // or a load-more.
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onRequestSuccess(RankListReceive entity) {
                if(!isAdded() || listView == null){
                    return;
                }
                // pageIndex tells which kind of request this was, so only that indicator is
                // stopped.
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

                if (entity != null) {
                    List<Rank> list = entity.getData().getList();

                    // A full page of ten keeps pull-up loading on; a page of seven rows turns it
                    // off.
                    if (list != null && list.size() >= PAGE_SIZE) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // Page one replaces the rows, and later pages are appended.
                    if (pageIndex == FIRST_PAGE) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView, which both request callbacks check before touching it.
        unbinder.unbind();
    }
}
