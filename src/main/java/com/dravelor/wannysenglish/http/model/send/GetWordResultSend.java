package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Ends the word practice session rid and asks its result (10037); type 2 is continuous dictation.
 */
public class GetWordResultSend extends BaseSend<GetWordResultSend.GetWordResultSendData> {
    public GetWordResultSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10037";
    }

    public static class GetWordResultSendData {
        private String rid;
        private String type;

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
