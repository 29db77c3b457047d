/*
 * Binds pack number "10020" to a BaseSend request with an untyped Object payload.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class IndexSend extends BaseSend<Object> {
    public IndexSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10020";
    }
}
