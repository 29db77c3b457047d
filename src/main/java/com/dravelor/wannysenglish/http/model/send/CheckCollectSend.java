package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks the answer to one of the user's collected questions (10029).
 */
public class CheckCollectSend extends BaseSend<CheckCollectSend.CheckCollectSendData> {
    public CheckCollectSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10029";
    }

    public static class CheckCollectSendData {
        private String type;
        private String id;
        private String answer;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
