/*
 * Binds pack number "10045" to a BaseSend request whose payload type is a bare PageData subclass.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class TreeDataSend extends BaseSend<TreeDataSend.TreeDataSendData> {
    public TreeDataSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10045";
    }

    /**
     * Adds no members, so this payload holds exactly what PageData holds.
     */
    public static class TreeDataSendData extends PageData {
    }
}
