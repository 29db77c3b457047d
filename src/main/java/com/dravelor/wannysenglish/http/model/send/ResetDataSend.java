/*
 * Binds pack number "10044" to a BaseSend request whose payload pairs a type string with a list of
 * item ids.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import java.util.ArrayList;

public class ResetDataSend extends BaseSend<ResetDataSend.ResetDataSendData> {
    public ResetDataSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10044";
    }

    public static class ResetDataSendData {
        private String type;

        /**
         * The setter stores the caller's list by reference, so later changes to that list show up
         * in this payload; it is null until set.
         */
        private ArrayList<String> item_ids;

        public ArrayList<String> getItem_ids() {
            return item_ids;
        }

        public void setItem_ids(ArrayList<String> item_ids) {
            this.item_ids = item_ids;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
