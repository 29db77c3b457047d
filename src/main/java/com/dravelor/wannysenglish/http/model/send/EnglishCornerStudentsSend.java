/*
 * Describes the request with pack number 10064, from getPackNo, whose data carries only the room's
 * group_id.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class EnglishCornerStudentsSend extends BaseSend<EnglishCornerStudentsSend.EnglishCornerStudentsSendData> {
    public EnglishCornerStudentsSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10064";
    }

    /**
     * group_id is the room's id.
     */
    public static class EnglishCornerStudentsSendData {
        /**
         * Left null until setGroup_id is called.
         */
        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
