/*
 * Describes the request that ends a read-aloud session, with pack number 10040 from getPackNo. It
 * carries the session's rid and the practice type.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends a read-aloud session and asks its result (10040).
 */
public class GetReadAloudResultSend extends BaseSend<GetReadAloudResultSend.GetReadAloudResultSendData> {

    public GetReadAloudResultSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10040";
    }

    public static class GetReadAloudResultSendData {
        /**
         * Both fields are null until set, and the class does not check that either was given.
         */
        private String rid;
        private String type;

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
