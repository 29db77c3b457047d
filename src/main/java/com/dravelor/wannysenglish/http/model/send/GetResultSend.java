/*
 * Describes the request that ends a practice session. Its pack number follows the isRenji flag:
 * 10018 when it is true, 10017 otherwise.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends a practice session and asks its result (10017; 10018 for the man-machine dialogue).
 */
public class GetResultSend extends BaseSend<GetResultSend.GetResultSendData> {
    private boolean isRenji;

    public GetResultSend(Context context, boolean isRenji) {
        super(context);
        this.isRenji = isRenji;
        // isRenji is assigned after super(context) returns, so a getPackNo() call during that
        // constructor sees false. setPack_no() runs here, once the flag is set, just as in
        // CheckQuestionSend.
        setPack_no();
    }

    @Override
    protected String getPackNo() {
        return isRenji ? "10018" : "10017";
    }

    public static class GetResultSendData {
        private String rid;
        private String type;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
