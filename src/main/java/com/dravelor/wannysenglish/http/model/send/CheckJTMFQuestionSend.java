/*
 * Describes the request that checks one reading of a listen-and-imitate sentence. Its pack number
 * is 10041, from getPackNo, and CheckJTMFQuestionSendData holds the fields sent.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks one reading of a listen-and-imitate sentence (10041).
 */
public class CheckJTMFQuestionSend extends BaseSend<CheckJTMFQuestionSend.CheckJTMFQuestionSendData> {

    public CheckJTMFQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10041";
    }

    public static class CheckJTMFQuestionSendData {
        private String type;
        private String id;
        private String rid;
        /**
         * answer carries what was read for sentence id in session rid. The same four fields appear
         * in the read-aloud and VR check requests.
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
