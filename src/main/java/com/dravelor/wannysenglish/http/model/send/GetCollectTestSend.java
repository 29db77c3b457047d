/*
 * Describes the request for one page of the user's collected questions, with pack number 10028
 * from getPackNo. It matches GetWrongTestSend field for field.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * The user's collected questions of one type (10028), page current (1-based).
 */
public class GetCollectTestSend extends BaseSend<GetCollectTestSend.GetCollectTestSendData> {
    public GetCollectTestSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10028";
    }

    public static class GetCollectTestSendData {
        private String type;
        /**
         * The page as text, so a page counter must be turned into a string before setCurrent: page
         * 2 becomes "2".
         */
        private String current;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }
    }
}
