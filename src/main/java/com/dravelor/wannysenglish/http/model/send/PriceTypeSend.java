/*
 * Binds pack number "10076" to a BaseSend request whose payload class is empty.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class PriceTypeSend extends BaseSend<PriceTypeSend.PriceTypeSendData> {
    public PriceTypeSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10076";
    }

    /**
     * Declares no fields, so nothing beyond the request itself is sent.
     */
    public static class PriceTypeSendData {

    }
}
