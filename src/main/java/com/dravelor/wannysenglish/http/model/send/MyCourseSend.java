/*
 * Describes the request for the courses booked on one day, with pack number 10051 from getPackNo.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class MyCourseSend extends BaseSend<MyCourseSend.MyCourseSendData> {
    public MyCourseSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10051";
    }

    /**
     * cur_date (yyyy-MM-dd) picks the day whose booked courses come back.
     */
    public static class MyCourseSendData {
        /**
         * Must be text in yyyy-MM-dd form; this class does not parse or check it.
         */
        private String cur_date;

        public void setCur_date(String cur_date) {
            this.cur_date = cur_date;
        }
    }
}
