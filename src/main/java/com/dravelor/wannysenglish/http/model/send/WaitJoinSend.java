/*
 * Binds pack number "10066" to a BaseSend request whose payload type is a bare PageData subclass.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class WaitJoinSend extends BaseSend<WaitJoinSend.WaitJoinSendData> {
    public WaitJoinSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10066";
    }

    /**
     * Declares no members, so it carries only what PageData carries.
     */
    public static class WaitJoinSendData extends PageData {
    }
}
