/*
 * Binds pack number "10003" to a BaseSend request with an untyped Object payload.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class UserInfoSend extends BaseSend<Object> {
    public UserInfoSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10003";
    }
}
