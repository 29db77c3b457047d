/*
 * Binds pack number "10059" to a BaseSend request whose payload carries one show_id string.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class StudentDetailSend extends BaseSend<StudentDetailSend.StudentDetailSendData> {
    public StudentDetailSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10059";
    }

    /**
     * Single-field holder; show_id stays null until setShow_id is called.
     */
    public static class StudentDetailSendData {
        private String show_id;

        public String getShow_id() {
            return show_id;
        }

        public void setShow_id(String show_id) {
            this.show_id = show_id;
        }
    }
}
