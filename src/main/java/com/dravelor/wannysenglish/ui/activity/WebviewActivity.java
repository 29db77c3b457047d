/*
 * Shows the user agreement in a WebView; the page's HTML comes from a string resource, not from a
 * URL.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;

/**
 * 用户协议
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // With a null encoding the HTML is not read as base64, and the charset in the MIME type
        // decides how its characters are decoded.
        webView.loadData(getString(R.string.user_agreement_html), "text/html;charset=UTF-8", null);
    }
}
