/*
 * Binds pack number "10033" to a BaseSend request whose payload type is plain Object.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class VersionUpdateSend extends BaseSend<Object> {
    public VersionUpdateSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10033";
    }
}
