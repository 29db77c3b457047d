/*
 * Describes the answer check of a practice session, whose pack number depends on the isRenji flag
 * given to the constructor: 10016 when it is true, 10015 otherwise.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks one answer of a practice session (10015; 10016 for the man-machine dialogue).
 */
public class CheckQuestionSend extends BaseSend<CheckQuestionSend.CheckQuestionSendData> {
    /**
     * Set once in the constructor and read by getPackNo; nothing in this class changes it
     * afterwards.
     */
    private boolean isRenji;

    public CheckQuestionSend(Context context, boolean isRenji) {
        super(context);
        this.isRenji = isRenji;
        // isRenji is assigned only after super(context) returns, so any getPackNo() call made
        // while the superclass constructor runs sees the default false. setPack_no() is called
        // here, after the flag is set, so a dialogue check can get 10016.
        setPack_no();
    }

    @Override
    protected String getPackNo() {
        return isRenji ? "10016" : "10015";
    }

    public static class CheckQuestionSendData {
        private String type;
        private String id;
        private String rid;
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

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
