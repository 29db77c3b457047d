package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Scope request with no typed payload; its data is declared as Object.
 */
public class ScopeSend extends BaseSend<Object> {
    public ScopeSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10031";
    }
}
