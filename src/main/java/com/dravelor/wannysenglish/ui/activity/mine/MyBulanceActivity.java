/*
 * Wallet screen that shows an available balance and a paged list of entries loaded from the
 * server, ten rows per request. pageIndex is the shared state: onCreate starts at page 1, each
 * pull-up load increments it before requesting, and a failed later page decrements it so the next
 * load asks for the same page again. Page 1 replaces the adapter's rows and later pages are
 * appended. The pull-up control stays enabled only when the last page came back full.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.BalanceInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.WalletReceive;
import com.dravelor.wannysenglish.http.model.send.WalletSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.MyWalletAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class MyBulanceActivity extends BaseActivity  implements XListView.IXListViewListener {

    /**
     * 1-based page number sent with each request. It moves forward on load-more and back only when
     * a later page fails.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    private MyWalletAdapter adapter;

    @BindView(R.id.recharge_value)
    TextView recharge_value;

    @BindView(R.id.balance_list)
    XListView balance_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bulance);
        ButterKnife.bind(this);
        initView();
        pageIndex = 1;
        gettBalance_list();
    }


    private void initView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.wallet_head, null);
        balance_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        balance_list.setPullLoadEnable(true);
        // Pull-down refresh is off, so onRefresh can stay empty and page 1 is fetched only from
        // onCreate.
        balance_list.setPullRefreshEnable(false);
        balance_list.setXListViewListener(this);
        balance_list.addHeaderView(headView);
        adapter = new MyWalletAdapter(this);
        balance_list.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the listener can tell a later page from page 1 by
        // comparing it with FIRST_PAGE.
        pageIndex++;
        gettBalance_list();
    }


    private void gettBalance_list() {
        WalletSend.WalletSendData data = new WalletSend.WalletSendData();
        WalletSend walletSend = new WalletSend(this);
        data.setPage(pageIndex);
        data.setPagesize(PAGE_SIZE);
        walletSend.setData(data);
        HttpClient.getInstance(this).doRequestGet(walletSend, WalletReceive.class, new HttpClient.OnRequestListener<WalletReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MyBulanceActivity.this, msg);
                // On page 1 the refresh indicator is stopped. On later pages the load-more
                // indicator is stopped and the page is rolled back: a failed load of page 3 leaves
                // pageIndex at 2, so the next pull requests page 3 again.
                if (pageIndex == FIRST_PAGE) {
                    balance_list.stopRefresh();
                } else {
                    balance_list.stopLoadMore();
                    pageIndex--;
                }
            }


            @Override
            public void onRequestSuccess(WalletReceive entity) {
                if (pageIndex == FIRST_PAGE) {
                    balance_list.stopRefresh();
                } else {
                    balance_list.stopLoadMore();
                }
                if (entity != null) {
                    // The balance text is replaced on every successful page, not only the first.
                    recharge_value.setText(entity.getData().getAvailable_predeposit());
                    List<BalanceInfo> list = entity.getData().getList();
                    // A full page means more rows may follow. With PAGE_SIZE 10, a page of 10
                    // keeps load-more on, while 7 rows or a null list turn it off.
                    if (list != null && list.size() >= PAGE_SIZE) {
                        balance_list.setPullLoadEnable(true);
                    } else {
                        balance_list.setPullLoadEnable(false);
                    }
                    // Page 1 replaces whatever rows the adapter held, and any other page is
                    // appended after them.
                    if (pageIndex == FIRST_PAGE) {
                        adapter.setDataList(list);
                    } else {
                        adapter.addData(list);
                    }
                }
            }
        });
    }
}
