/*
 * Describes the request for one message, with pack number 10010 from getPackNo. Its only field is
 * the message id, which stays null until setId is called.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Asks for one message by its id.
 */
public class MessageDetailSend extends BaseSend<MessageDetailSend.MessageDetailSendData> {

    public MessageDetailSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10010";
    }

    public static class MessageDetailSendData {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
