/*
 * Binds pack number "10068" to a BaseSend request whose getPackNo is public and whose payload is
 * an empty class.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class GetTopicTimeSend extends BaseSend<GetTopicTimeSend.GetTopicTimeSendData> {
    public GetTopicTimeSend(Context context) {
        super(context);
    }

    @Override
    public String getPackNo() {
        return "10068";
    }

    /**
     * Declares no fields, so the payload carries no data of its own.
     */
    public static class GetTopicTimeSendData {

    }
}
