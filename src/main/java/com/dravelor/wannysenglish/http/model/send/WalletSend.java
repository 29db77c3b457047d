/*
 * Binds pack number "11000" to a BaseSend request whose payload type is a bare PageData subclass.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class WalletSend extends BaseSend<WalletSend.WalletSendData> {
    public WalletSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "11000";
    }

    /**
     * Declares no members, so it carries only what PageData carries.
     */
    public static class WalletSendData extends PageData {
    }
}
