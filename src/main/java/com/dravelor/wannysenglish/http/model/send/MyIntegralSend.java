/*
 * Binds pack number "10021" to a BaseSend request that takes PageData as its payload.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class MyIntegralSend extends BaseSend<PageData> {

    public MyIntegralSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10021";
    }
}
