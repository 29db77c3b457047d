/*
 * Binds pack number "10024" to a BaseSend request whose payload type is plain Object, so any data
 * object fits.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class DeleteWrongSend extends BaseSend<Object> {
    public DeleteWrongSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10024";
    }
}
