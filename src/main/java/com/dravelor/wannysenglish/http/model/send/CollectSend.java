/*
 * Describes the request that collects one question, with pack number 10019 from getPackNo.
 * CollectSendData holds the question id tid and the practice type.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Collects question tid of practice type type (10019); a second collect fails with "repeat".
 */
public class CollectSend extends BaseSend<CollectSend.CollectSendData> {
    public CollectSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10019";
    }

    public static class CollectSendData {
        /**
         * Both values are strings, so a numeric id must be turned into text before setTid.
         */
        private String tid;
        private String type;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
