/*
 * Describes the request to enter a course, with pack number 10054 from getPackNo. It carries the
 * course's group_id, its owner_id and ytx_id.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class IntoCourseSend extends BaseSend<IntoCourseSend.IntoCourseSendData> {
    public IntoCourseSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10054";
    }

    /**
     * group_id is the course's id; entering without a booking is a trial.
     */
    public static class IntoCourseSendData {
        private String group_id;
        /**
         * owner_id and ytx_id are kept as given. OrderCourseSend's data has the same three fields.
         */
        private String owner_id;
        private String ytx_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }

        public void setYtx_id(String ytx_id) {
            this.ytx_id = ytx_id;
        }
    }
}
