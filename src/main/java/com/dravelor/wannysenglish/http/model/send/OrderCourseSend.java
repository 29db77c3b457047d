/*
 * Describes the request that books a course, with pack number 10053 from getPackNo. It carries the
 * course's group_id, owner_id and ytx_id.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class OrderCourseSend extends BaseSend<OrderCourseSend.OrderCourseSendData> {
    public OrderCourseSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10053";
    }

    /**
     * group_id is the course's id; the price is paid from the user's balance.
     */
    public static class OrderCourseSendData {
        /**
         * Has the same three fields as IntoCourseSend's data, but in a separate class, so a change
         * to one class leaves the other as it is.
         */
        private String group_id;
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
