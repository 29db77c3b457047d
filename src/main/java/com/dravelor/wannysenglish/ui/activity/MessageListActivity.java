/*
 * Shows a paged list of messages in a pull-to-refresh list. A refresh reloads page 1 and replaces
 * the adapter contents, while a load-more requests the next page and appends it. pageIndex is
 * shared between the list listener and the request callbacks, which read it to decide which
 * indicator to stop and whether to replace or append. Loading more stays enabled only while a full
 * page comes back.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.Message;
import com.dravelor.wannysenglish.http.model.receive.MessageListReceive;
import com.dravelor.wannysenglish.http.model.send.MessageListSend;
import com.dravelor.wannysenglish.http.model.send.PageData;
import com.dravelor.wannysenglish.ui.adapter.MessageAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class MessageListActivity extends BaseActivity {
    /**
     * 每页可显示的item条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 初始页
     */
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.list_view)
    XListView listView;

    private MessageAdapter adapter;

    /**
     * Page number of the latest request; the response callbacks compare it with FIRST_PAGE to tell
     * a refresh from a load-more.
     */
    private int pageIndex = FIRST_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);

        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                getMessageList();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and is stepped back if the
                // request fails.
                pageIndex++;
                getMessageList();
            }
        });
        listView.startRefresh();
    }

    private void getMessageList() {
        MessageListSend send = new MessageListSend(this);
        PageData sendData = new PageData();
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, MessageListReceive.class, new HttpClient.OnRequestListener<MessageListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MessageListActivity.this, msg);
                // For page 1 only the refresh indicator needs stopping. For later pages the
                // rollback means a failure on page 3 leaves pageIndex at 2, so the next load-more
                // asks for page 3 again.
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    pageIndex--;
                }
            }

            @Override
            public void onRequestSuccess(MessageListReceive entity) {
                if (pageIndex == FIRST_PAGE) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                if (entity != null) {
                    List<Message> list = entity.getData().getList();
                    // A full page suggests more data may follow. With PAGE_SIZE 10, a response of
                    // 10 items keeps load-more on, while 7 items or a null list turns it off.
                    if (list != null && list.size() >= PAGE_SIZE) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // Page 1 replaces the adapter contents, so a refresh drops any previously
                    // appended pages; later pages are appended.
                    if (pageIndex == FIRST_PAGE) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                }
            }
        });
    }

}
