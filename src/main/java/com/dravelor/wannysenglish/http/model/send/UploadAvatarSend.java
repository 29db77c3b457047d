/*
 * Binds pack number "10007" to a BaseSend request whose payload type is plain Object.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class UploadAvatarSend extends BaseSend<Object> {
    public UploadAvatarSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10007";
    }
}
