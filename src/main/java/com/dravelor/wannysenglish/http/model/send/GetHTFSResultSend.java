/*
 * Describes the request that ends a topic-retelling session, with pack number 10048 from
 * getPackNo. It names the session by rid and the practice by type.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends a topic-retelling session (10048).
 */
public class GetHTFSResultSend extends BaseSend<GetHTFSResultSend.GetResultSendData> {

    public GetHTFSResultSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10048";
    }

    /**
     * Has the same shape as GetJTMFResultSend's data, but it is a separate class.
     */
    public static class GetResultSendData {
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
