package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * The answers given in the dictation session rid, one row per question (10038).
 */
public class DictationPraRecordSend extends BaseSend<DictationPraRecordSend.DictationPraRecordSendData> {
    public DictationPraRecordSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10038";
    }

    public static class DictationPraRecordSendData {
        private String rid;

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
