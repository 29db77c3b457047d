/*
 * Describes the request with pack number 10061, from getPackNo. Its data carries only the course's
 * group_id, which stays null until setGroup_id is called.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class OnLineStudentsSend extends BaseSend<OnLineStudentsSend.OnLineStudentsSendData> {
    public OnLineStudentsSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10061";
    }

    /**
     * group_id is the course's id.
     */
    public static class OnLineStudentsSendData {
        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
