/*
 * Request 10004 carrying a phone number, a verification code, a type and a password. No
 * constructor is declared, so Java supplies one that calls BaseSend's no-argument constructor,
 * which is how this request is made without a Context.
 */
package com.dravelor.wannysenglish.http.model.send;

/**
 * Sent before signing in, so it is built without a Context and carries no token.
 */
public class RegisterSend extends BaseSend<RegisterSend.RegisterSendData> {

    @Override
    protected String getPackNo() {
        return "10004";
    }

    /**
     * Unlike the other nested payload classes here, each field has a getter as well as a setter,
     * so the values can be read back after they are set.
     */
    public static class RegisterSendData {
        private String mobile;
        private String code;
        private String type;
        private String password;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
