/*
 * Describes the request with pack number 10067, from getPackNo. Its data carries only the room's
 * group_id, which stays null until setGroup_id is called.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class FoundRoomSend extends BaseSend<FoundRoomSend.FoundRoomSendData> {
    public FoundRoomSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10067";
    }

    /**
     * group_id is the room's id.
     */
    public static class FoundRoomSendData {
        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
