/*
 * Describes the request that checks an answer to a wrong question, with pack number 10026 from
 * getPackNo. CheckWrongSendData is also the base class of CheckCollectSend's data, so a field
 * added here also appears in that request's data.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks the answer to one of the user's wrong questions (10026).
 */
public class CheckWrongSend extends BaseSend<CheckWrongSend.CheckWrongSendData> {
    public CheckWrongSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10026";
    }

    public static class CheckWrongSendData {
        /**
         * Unlike the practice checks there is no rid, so id alone picks the question.
         */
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
