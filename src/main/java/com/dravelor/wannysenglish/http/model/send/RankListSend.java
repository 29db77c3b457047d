/*
 * Request for one page of the rank list under pack number 10022; page and pagesize come from
 * PageData, and type and time narrow which list is returned.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * A page of the rank list; time picks the list ("1" or "2").
 */
public class RankListSend extends BaseSend<RankListSend.RankListSendData> {

    public RankListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10022";
    }

    /**
     * Extending PageData gives this payload its page and pagesize fields, so a caller sets those
     * alongside type and time.
     */
    public static class RankListSendData extends PageData {
        private String type;
        private String time;

        public void setType(String type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
