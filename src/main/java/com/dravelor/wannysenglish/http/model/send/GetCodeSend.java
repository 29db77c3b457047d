package com.dravelor.wannysenglish.http.model.send;

/**
 * Sent before signing in, so it is built without a Context and carries no token.
 */
public class GetCodeSend extends BaseSend<GetCodeSend.GetCodeSendData> {

    @Override
    protected String getPackNo() {
        return "10002";
    }

    public static class GetCodeSendData {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
