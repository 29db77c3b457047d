/*
 * Describes the request that ends one listen-and-imitate sentence whose time is up, with pack
 * number 10042 from getPackNo.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends one listen-and-imitate sentence when its time is up (10042).
 */
public class EndJTMFItemQuestionSend extends BaseSend<EndJTMFItemQuestionSend.EndJTMFItemQuestionSendData> {

    public EndJTMFItemQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10042";
    }

    public static class EndJTMFItemQuestionSendData {
        private String type;
        private String id;
        /**
         * Holds the same type, id and rid as CheckJTMFQuestionSend's data, but has no answer
         * field.
         */
        private String rid;

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
