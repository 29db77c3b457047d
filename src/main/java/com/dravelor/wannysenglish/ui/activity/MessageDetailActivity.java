/*
 * Shows one message's body in a WebView. onCreate reads the "id" extra, getMessageDetail fetches
 * that message's detail from the server, and showData renders it. A loading indicator covers the
 * request and is dismissed on both success and failure.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.Message;
import com.dravelor.wannysenglish.http.model.receive.MessageDetailReceive;
import com.dravelor.wannysenglish.http.model.send.MessageDetailSend;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    WebView tvContent;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        // JavaScript is enabled so that scripts inside the message's HTML can run once the content
        // is loaded.
        tvContent.getSettings().setJavaScriptEnabled(true);
        tvContent.setVerticalScrollBarEnabled(false);
        tvContent.setHorizontalScrollBarEnabled(false);

        // With no "id" extra this is null, and getMessageDetail then sends no request, leaving the
        // page empty.
        id = getIntent().getStringExtra("id");
        getMessageDetail();
    }

    private void getMessageDetail() {
        if (!TextUtils.isEmpty(id)) {
            showLoading();
            MessageDetailSend send = new MessageDetailSend(this);
            MessageDetailSend.MessageDetailSendData sendData = new MessageDetailSend.MessageDetailSendData();
            sendData.setId(id);
            send.setData(sendData);
            HttpClient.getInstance(this).doRequestGet(send, MessageDetailReceive.class, new HttpClient.OnRequestListener<MessageDetailReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    dismissLoading();
                    ToastUtil.show(MessageDetailActivity.this, msg);
                }

                @Override
                public void onRequestSuccess(MessageDetailReceive entity) {
                    dismissLoading();
                    if (entity != null) {
                        // Only the nested info message is shown; a null entity leaves the view
                        // unchanged.
                        showData(entity.getData().getInfo());
                    }
                }
            });
        }
    }

    private void showData(Message message) {
        if (message != null) {
            // Html.fromHtml(...).toString() gives the plain text of the stored message, with
            // entities such as &lt; decoded. That text is then loaded as a UTF-8 HTML document, so
            // markup that was entity-escaped in the stored text becomes real markup in the
            // WebView.
            tvContent.loadData(Html.fromHtml(message.getInfo()).toString(), "text/html;charset=UTF-8", null);
        }
    }

}
