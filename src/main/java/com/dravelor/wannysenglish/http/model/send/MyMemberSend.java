/*
 * Binds pack number "10032" to a BaseSend request that takes PageData as its payload.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class MyMemberSend extends BaseSend<PageData> {

    public MyMemberSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10032";
    }
}
