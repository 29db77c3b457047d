/*
 * Describes the request that sends feedback, with pack number 10011 from getPackNo and the text in
 * info.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Sends the user's feedback text.
 */
public class FeedbackSend extends BaseSend<FeedbackSend.FeedbackSendData> {

    public FeedbackSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10011";
    }

    public static class FeedbackSendData {
        /**
         * Null until setInfo is called; no length or emptiness check is made here.
         */
        private String info;

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
