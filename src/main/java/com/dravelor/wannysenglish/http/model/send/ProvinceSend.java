package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class ProvinceSend extends BaseSend<ProvinceSend.ProvinceSendData> {
    public ProvinceSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10071";
    }

    /**
     * area_id "0" asks for the provinces; a province's id asks for its cities.
     */
    public static class ProvinceSendData {
        private String area_id;

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }
    }
}
