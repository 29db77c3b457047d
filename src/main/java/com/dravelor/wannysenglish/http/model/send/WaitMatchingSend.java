package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class WaitMatchingSend extends BaseSend<WaitMatchingSend.WaitMatchingSendData> {
    public WaitMatchingSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10063";
    }

    /**
     * option "1" asks for the rooms to join, "0" for the user's own rooms.
     */
    public static class WaitMatchingSendData extends PageData {
        private String option;

        public void setOption(String option) {
            this.option = option;
        }
    }
}
