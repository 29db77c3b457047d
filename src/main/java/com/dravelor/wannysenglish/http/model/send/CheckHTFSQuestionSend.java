/*
 * Describes the request that checks one retold sentence. getPackNo fixes its pack number at 10047,
 * and the nested CheckQuestionSendData, given as BaseSend's type argument, holds the fields sent.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Checks one retold sentence of a topic: id is the topic, aid the sentence (10047).
 */
public class CheckHTFSQuestionSend extends BaseSend<CheckHTFSQuestionSend.CheckQuestionSendData> {

    public CheckHTFSQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10047";
    }

    public static class CheckQuestionSendData {
        private String type;
        private String id;
        /**
         * aid picks the sentence within topic id, and rid names the session, as in the other check
         * requests of this package.
         */
        private String aid;
        private String rid;
        private String answer;

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
