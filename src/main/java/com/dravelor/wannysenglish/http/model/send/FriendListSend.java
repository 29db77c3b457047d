package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Without a keyword the server answers the signed-in user's friends; with one, the students whose
 * nickname or mobile contains it.
 */
public class FriendListSend extends BaseSend<FriendListSend.FriendListSendData> {
    public FriendListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10060";
    }

    public static class FriendListSendData {
        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
