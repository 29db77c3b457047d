/*
 * Describes the sign-in request, with pack number 10001 from getPackNo, carrying the mobile, the
 * password and a type. No constructor is declared, so only the implicit no-argument one exists,
 * and BaseSend must have one.
 */
package com.dravelor.wannysenglish.http.model.send;

/**
 * Sent before signing in, so it is built without a Context and carries no token.
 */
public class LoginSend extends BaseSend<LoginSend.LoginSendData> {

    @Override
    protected String getPackNo() {
        return "10001";
    }

    public static class LoginSendData {
        private String mobile;
        private String password;
        /**
         * type is kept as given; this class fixes no values for it.
         */
        private String type;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
