/*
 * Binds pack number "10009" to a BaseSend request that takes PageData as its payload.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class MessageListSend extends BaseSend<PageData> {

    public MessageListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10009";
    }
}
