/*
 * Binds pack number "10085" to a BaseSend request with a public getPackNo and an empty payload
 * class.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class RootSend extends BaseSend<RootSend.RootSendData> {
    public RootSend(Context context) {
        super(context);
    }

    @Override
    public String getPackNo() {
        return "10085";
    }

    /**
     * Has no fields, so the payload adds no data.
     */
    public static class RootSendData {

    }
}
