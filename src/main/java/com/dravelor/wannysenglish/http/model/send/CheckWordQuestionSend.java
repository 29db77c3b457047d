/*
 * Describes the word-practice check request. getPackNo fixes its pack number at 10036, and the
 * nested CheckQuestionSendData holds the fields sent; it is a different class from the one of that
 * name in CheckQuestionSend.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks the word given for question id of the word practice session rid (10036).
 */
public class CheckWordQuestionSend extends BaseSend<CheckWordQuestionSend.CheckQuestionSendData> {
    public CheckWordQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10036";
    }

    public static class CheckQuestionSendData {
        private String type;
        private String id;
        private String rid;
        /**
         * The word given for question id of session rid, with type set by the caller alongside it.
         */
        private String answer;

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
