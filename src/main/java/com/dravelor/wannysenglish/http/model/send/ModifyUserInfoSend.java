/*
 * Describes the request that changes one profile field, with pack number 10008 from getPackNo.
 * field names the field and value gives its new text.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Changes one field of the signed-in user's profile or settings.
 */
public class ModifyUserInfoSend extends BaseSend<ModifyUserInfoSend.UserSendData> {

    public ModifyUserInfoSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10008";
    }

    public static class UserSendData {
        private String field;
        /**
         * Each request carries one field, so several changes need several requests.
         */
        private String value;

        public void setField(String field) {
            this.field = field;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
