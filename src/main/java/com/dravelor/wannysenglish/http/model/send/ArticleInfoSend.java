package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Asks for one article by id; the answer carries the url of its page.
 */
public class ArticleInfoSend extends BaseSend<ArticleInfoSend.ArticleInfoSendData> {
    public ArticleInfoSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10013";
    }

    public static class ArticleInfoSendData {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
