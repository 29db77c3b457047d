/*
 * Describes the read-aloud check request. getPackNo fixes its pack number at 10039, and
 * CheckReadAloudQuestionSendData holds the fields sent.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks one read-aloud sentence: the text the recogniser heard, scored against the sentence (10039).
 */
public class CheckReadAloudQuestionSend extends BaseSend<CheckReadAloudQuestionSend.CheckReadAloudQuestionSendData> {

    public CheckReadAloudQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10039";
    }

    /**
     * Each field starts null and is changed only by its setter.
     */
    public static class CheckReadAloudQuestionSendData {
        private String type;
        private String id;
        private String rid;
        /**
         * answer is the recognised text for sentence id of session rid, and type is kept as the
         * caller sets it, with no check here.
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
