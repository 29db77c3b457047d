/*
 * Binds pack number "10034" to a BaseSend request whose payload type is plain Object.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class UploadExceptionLogSend extends BaseSend<Object> {
    public UploadExceptionLogSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10034";
    }
}
