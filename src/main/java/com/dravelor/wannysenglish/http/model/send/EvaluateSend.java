/*
 * Describes the request that posts a review of a course's teacher, with pack number 10057 from
 * getPackNo. It carries group_id for the course, owner_id for the teacher, the score, free content
 * and the chosen tags.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import java.util.ArrayList;

public class EvaluateSend extends BaseSend<EvaluateSend.EvaluateSendData> {
    public EvaluateSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10057";
    }

    /**
     * A review of the course's teacher: score is the stars as float text ("4.5"), tags the
     * chosen ones.
     */
    public static class EvaluateSendData {
        private String group_id;
        private String owner_id;
        private String score;
        private String content;
        /**
         * setTags keeps the given list itself, not a copy, so changing that list after the call
         * changes what this object holds.
         */
        private ArrayList<String> tags;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }
    }
}
