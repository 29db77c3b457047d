/*
 * Binds pack number "10058" to a BaseSend request whose payload is PageData plus one owner_id
 * string.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class TeacherDetailSend extends BaseSend<TeacherDetailSend.TeacherDetailSendData> {
    public TeacherDetailSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10058";
    }

    /**
     * Adds only owner_id to what PageData already carries; owner_id is null until set.
     */
    public static class TeacherDetailSendData extends PageData {
        private String owner_id;

        public String getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }
    }
}
