/*
 * Describes the request that checks the answer heard for a VR question. Its pack number is 10049,
 * from getPackNo, and CheckVRQuestionSendData holds the fields sent.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks the answer heard for a VR question of the session rid.
 */
public class CheckVRQuestionSend extends BaseSend<CheckVRQuestionSend.CheckVRQuestionSendData> {
    public CheckVRQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10049";
    }

    /**
     * Has setters only, one per field, and no getters.
     */
    public static class CheckVRQuestionSendData {
        private String type;
        private String id;
        private String rid;
        /**
         * Holds the heard answer to question id; any field left unset stays null.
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
