/*
 * Describes the request for one page of the user's wrong questions, with pack number 10025 from
 * getPackNo. It carries the practice type and the page.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * The user's wrong questions of one type (10025), page current (1-based).
 */
public class GetWrongTestSend extends BaseSend<GetWrongTestSend.GetWrongTestSendData> {
    public GetWrongTestSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10025";
    }

    public static class GetWrongTestSendData {
        private String type;
        /**
         * The page as text, so the first page is "1" and the third is "3".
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
