package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks the answer to one of the user's collected questions (10029).
 */
public class CheckCollectSend extends BaseSend<CheckCollectSend.CheckCollectSendData> {
    public CheckCollectSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10029";
    }

    /** The same fields as CheckWrongSend's. */
    public static class CheckCollectSendData extends CheckWrongSend.CheckWrongSendData {
    }
}
