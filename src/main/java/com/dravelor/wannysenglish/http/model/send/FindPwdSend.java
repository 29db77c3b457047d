/*
 * Describes the password-reset request, with pack number 10005 from getPackNo, carrying the
 * mobile, a code and the new password twice. It declares no constructor, so only the implicit
 * no-argument one exists, and BaseSend must offer a no-argument constructor.
 */
package com.dravelor.wannysenglish.http.model.send;

/**
 * Sent before signing in, so it is built without a Context and carries no token.
 */
public class FindPwdSend extends BaseSend<FindPwdSend.FindPwdSendSendData> {

    @Override
    protected String getPackNo() {
        return "10005";
    }

    public static class FindPwdSendSendData {
        private String mobile;
        private String code;
        private String password;
        /**
         * Both passwords are kept as given; nothing here compares them.
         */
        private String confirm_password;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getConfirm_password() {
            return confirm_password;
        }

        public void setConfirm_password(String confirm_password) {
            this.confirm_password = confirm_password;
        }
    }
}
