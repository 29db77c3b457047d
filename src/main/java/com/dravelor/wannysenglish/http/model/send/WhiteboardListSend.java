/*
 * Request 10055 listing the whiteboards of one course, chosen only by group_id; it sends no paging
 * fields.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class WhiteboardListSend extends BaseSend<WhiteboardListSend.WhiteboardListSendData> {
    /**
     * The Context is handed to BaseSend, as in every request class in these files except
     * RegisterSend.
     */
    public WhiteboardListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10055";
    }

    /**
     * group_id is the course's id.
     */
    public static class WhiteboardListSendData {
        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
