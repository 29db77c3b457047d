/*
 * Binds pack number "10086" to a BaseSend request and exposes getPackNo publicly, so any caller
 * can read it.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class BuyMemerSend extends BaseSend<BuyMemerSend.BuyMemerSendata> {
    public BuyMemerSend(Context context) {
        super(context);
    }

    @Override
    public String getPackNo() {
        return "10086";
    }

    /**
     * Has no fields, so this payload adds nothing of its own.
     */
    public static class BuyMemerSendata {

    }
}
