/*
 * Wraps a BaseSend request under pack number "10062" whose payload carries a mobile number and a
 * ytx_id, both filled in by the caller through setters before the request is sent.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class AddFriendSend extends BaseSend<AddFriendSend.AddFriendSendData> {
    public AddFriendSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10062";
    }

    /**
     * Plain holder for the two payload fields, which stay null until their setters are called.
     */
    public static class AddFriendSendData {
        private String mobile;
        private String ytx_id;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getYtx_id() {
            return ytx_id;
        }

        public void setYtx_id(String ytx_id) {
            this.ytx_id = ytx_id;
        }
    }
}
