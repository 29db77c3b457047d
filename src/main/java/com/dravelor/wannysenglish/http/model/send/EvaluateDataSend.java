/*
 * Describes the request with pack number 10056, from getPackNo. Its data carries only a teacher's
 * id, which is the owner_id a course gives.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class EvaluateDataSend extends BaseSend<EvaluateDataSend.EvaluateDataSendData> {
    public EvaluateDataSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10056";
    }

    /**
     * id is the teacher's id (the course's owner_id).
     */
    public static class EvaluateDataSendData {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
