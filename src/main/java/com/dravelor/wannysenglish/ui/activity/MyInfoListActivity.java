/*
 * Shows either the user's membership records or points records in one paged pull-to-refresh list,
 * chosen by the "is_member" extra, which defaults to membership. The flag picks the header labels
 * and the title, and getData routes each refresh or load-more to the matching request. Both
 * requests share pageIndex and the same paging rules: page 1 replaces the adapter contents, later
 * pages are appended, a failed later page is rolled back, and load-more stays enabled only while a
 * full page arrives. The header count shows remaining days or total points taken from each
 * response.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.IntegralInfoData;
import com.dravelor.wannysenglish.http.model.receive.IntegralListReceive;
import com.dravelor.wannysenglish.http.model.receive.MemberInfoData;
import com.dravelor.wannysenglish.http.model.receive.MemberListReceive;
import com.dravelor.wannysenglish.http.model.send.MyIntegralSend;
import com.dravelor.wannysenglish.http.model.send.MyMemberSend;
import com.dravelor.wannysenglish.http.model.send.PageData;
import com.dravelor.wannysenglish.ui.adapter.MyInfoAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class MyInfoListActivity extends BaseActivity {
    /**
     * 每页可显示的item条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 初始页
     */
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.list_view)
    XListView listView;

    /**
     * Assigned only in onCreate and read by every later step, so one activity instance stays in
     * either membership or points mode.
     */
    private boolean isMember;
    /**
     * Page number of the latest request; the callbacks compare it with FIRST_PAGE to choose which
     * indicator to stop and whether to replace or append rows.
     */
    private int pageIndex = 1;

    private MyInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_list);
        ButterKnife.bind(this);

        isMember = getIntent().getBooleanExtra("is_member", true);
        // The unit label is shown only in member mode, next to the remaining-time count.
        tvUnit.setVisibility(isMember ? View.VISIBLE : View.GONE);
        tvType.setText(isMember ? R.string.rest_time : R.string.current_integral);
        tvDesc.setText(isMember ? R.string.pay_record : R.string.integral_detail);

        adapter = new MyInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; the failure callbacks step it back, so the next
                // load-more asks for the same page again.
                pageIndex++;
                getData();
            }
        });
        listView.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set in onResume, so it is applied each time the activity returns to the
        // foreground.
        setTitle(isMember ? R.string.my_member : R.string.my_integral);
    }

    private void getData() {
        // The single adapter receives membership rows or points rows depending on this branch.
        if (isMember) {
            getMemberList();
        } else {
            getIntegralList();
        }
    }

    private void getMemberList() {
        MyMemberSend send = new MyMemberSend(this);
        PageData sendData = new PageData();
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, MemberListReceive.class, new HttpClient.OnRequestListener<MemberListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MyInfoListActivity.this, msg);
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Rolling back keeps pageIndex at the last page that loaded. For example, a
                    // failed request for page 3 leaves it at 2, so the next load-more retries page
                    // 3.
                    pageIndex--;
                }
            }

            @Override
            public void onRequestSuccess(MemberListReceive entity) {
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                if (entity != null) {
                    MemberListReceive.MemberListReceiveData data = entity.getData();
                    if (data != null) {
                        List<MemberInfoData> list = entity.getData().getList();
                        // With PAGE_SIZE 10, a page of 10 rows keeps load-more enabled. Nine rows
                        // or a null list disables it, marking this as the last page.
                        if (list != null && list.size() >= PAGE_SIZE) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // The day count comes from each page's data object, so every successful
                        // page, including appended ones, rewrites the header.
                        tvCount.setText(data.getDay());
                        if (pageIndex == FIRST_PAGE) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                }
            }
        });
    }

    private void getIntegralList() {
        MyIntegralSend send = new MyIntegralSend(this);
        PageData sendData = new PageData();
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, IntegralListReceive.class, new HttpClient.OnRequestListener<IntegralListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MyInfoListActivity.this, msg);
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Same rollback as the member request: after a failed page 2, the next
                    // load-more asks for page 2 again.
                    pageIndex--;
                }
            }

            @Override
            public void onRequestSuccess(IntegralListReceive entity) {
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                if (entity != null) {
                    IntegralListReceive.IntegralListReceiveData data = entity.getData();
                    if (data != null) {
                        List<IntegralInfoData> list = entity.getData().getList();
                        if (list != null && list.size() >= PAGE_SIZE) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // The points total is rewritten from every successful page, just as the
                        // day count is in member mode.
                        tvCount.setText(data.getTotal_integral());
                        if (pageIndex == FIRST_PAGE) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                }
            }
        });
    }

}
