/*
 * Shows one discovery article. The id passed in the intent is sent as a GET request for article
 * info, and the url in the reply is loaded into a WebView that has JavaScript enabled and both
 * scroll bars hidden.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ArticleInfoReceive;
import com.dravelor.wannysenglish.http.model.send.ArticleInfoSend;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class DiscoveryInfoActivity extends BaseActivity {

    @BindView(R.id.webview_content)
    WebView webviewContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_info);
        ButterKnife.bind(this);
        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.setVerticalScrollBarEnabled(false);
        webviewContent.setHorizontalScrollBarEnabled(false);
        // A missing extra gives null, which getInfo treats the same as empty: no request, no
        // loading dialog and a blank page.
        String id = getIntent().getStringExtra("id");
        getInfo(id);

    }

    private void getInfo(String id) {
        if (!TextUtils.isEmpty(id)) {
            showLoading();
            ArticleInfoSend request = new ArticleInfoSend(DiscoveryInfoActivity.this);
            ArticleInfoSend.ArticleInfoSendData sendData = new ArticleInfoSend.ArticleInfoSendData();
            sendData.setId(id);
            request.setData(sendData);
            // Both callbacks dismiss the loading dialog first, and a failure shows the text from
            // the client as a toast.
            HttpClient.getInstance(DiscoveryInfoActivity.this).doRequestGet(request, ArticleInfoReceive.class, new HttpClient.OnRequestListener<ArticleInfoReceive>() {
                @Override
                public void onRequestFail(String text) {
                    dismissLoading();
                    ToastUtil.show(DiscoveryInfoActivity.this, text);
                }

                @Override
                public void onRequestSuccess(ArticleInfoReceive entity) {
                    dismissLoading();
                    // A null reply or null data leaves the WebView unchanged and shows no message.
                    if (entity != null) {
                        showData(entity.getData());
                    }
                }
            });
        }
    }

    private void showData(ArticleInfoReceive.ArticleInfoReceiveData data) {
        if (data != null) {
            webviewContent.loadUrl(data.getUrl());
        }
    }
}
