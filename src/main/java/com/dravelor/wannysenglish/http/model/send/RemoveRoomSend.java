/*
 * Binds pack number "10070" to a BaseSend request whose payload names a member by mid and a group
 * by group_id.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class RemoveRoomSend extends BaseSend<RemoveRoomSend.RemoveRoomSendData> {
    public RemoveRoomSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10070";
    }

    /**
     * Holds the two identifiers as strings; either one stays null if its setter is never called.
     */
    public static class RemoveRoomSendData {
        private String mid;
        private String group_id;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
