/*
 * Builds a BaseSend request whose pack number is chosen by a constructor flag.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class MyListSend extends BaseSend<Object> {
    private boolean isWrong;

    public MyListSend(Context context, boolean isWrong) {
        super(context);
        this.isWrong = isWrong;
        // isWrong is assigned only after super(context) returns, so the pack number is applied
        // here, once getPackNo sees the caller's flag: true gives "10023", false gives "10027".
        setPack_no();
    }

    @Override
    protected String getPackNo() {
        return isWrong ? "10023" : "10027";
    }
}
