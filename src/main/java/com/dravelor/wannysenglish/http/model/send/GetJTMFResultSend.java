/*
 * Describes the request that ends a listen-and-imitate session, with pack number 10043 from
 * getPackNo. rid names the session and type the practice.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends a listen-and-imitate session (10043).
 */
public class GetJTMFResultSend extends BaseSend<GetJTMFResultSend.GetResultSendData> {

    public GetJTMFResultSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10043";
    }

    /**
     * A separate class from the like-named GetResultSendData classes of GetResultSend and
     * GetHTFSResultSend.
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
