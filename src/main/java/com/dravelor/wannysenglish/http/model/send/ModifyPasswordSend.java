/*
 * Describes the password-change request, with pack number 10006 from getPackNo and ModifyPassword
 * as its data. opwd holds the old password, npwd the new one and confirm_password its
 * confirmation.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Changes the signed-in user's password: the old one, the new one and its confirmation.
 */
public class ModifyPasswordSend extends BaseSend<ModifyPasswordSend.ModifyPassword> {

    public ModifyPasswordSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10006";
    }

    public static class ModifyPassword {
        private String opwd;
        private String npwd;
        /**
         * The two new values are kept as typed; nothing here checks that they match each other or
         * differ from opwd.
         */
        private String confirm_password;

        public void setOpwd(String opwd) {
            this.opwd = opwd;
        }

        public void setNpwd(String npwd) {
            this.npwd = npwd;
        }

        public void setConfirm_password(String confirm_password) {
            this.confirm_password = confirm_password;
        }
    }
}
