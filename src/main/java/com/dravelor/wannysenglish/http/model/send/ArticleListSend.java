/*
 * Binds pack number "10012" to a BaseSend request whose payload type is PageData.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class ArticleListSend extends BaseSend<PageData> {

    public ArticleListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10012";
    }
}
