/*
 * Binds pack number "10030" to a BaseSend request whose payload type is plain Object, so any data
 * object fits.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class DeleteCollectSend extends BaseSend<Object> {
    public DeleteCollectSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10030";
    }
}
