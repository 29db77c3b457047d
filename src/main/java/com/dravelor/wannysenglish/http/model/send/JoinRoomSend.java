/*
 * Describes the request with pack number 10065, from getPackNo. Its data carries only the room's
 * group_id, which stays null until setGroup_id is called.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class JoinRoomSend extends BaseSend<JoinRoomSend.JoinRoomSendData> {
    public JoinRoomSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10065";
    }

    /**
     * group_id is the room's id.
     */
    public static class JoinRoomSendData {
        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
