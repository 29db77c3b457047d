/*
 * Binds pack number "10052" to a BaseSend request whose payload extends PageData with four string
 * filters: cur_date, owner_id, keyword and operate.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class TeacherCourseListSend extends BaseSend<TeacherCourseListSend.TeacherCourseListSendData> {
    public TeacherCourseListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10052";
    }

    /**
     * Inherits whatever PageData holds and adds four strings, each null until its setter is
     * called.
     */
    public static class TeacherCourseListSendData extends PageData {
        /**
         * Kept as a plain string, so this class applies no date format or check.
         */
        private String cur_date;
        private String owner_id;

        /**
         * keyword and operate are passed through as given, with no trimming or validation here.
         */
        private String keyword;
        private String operate;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getCur_date() {
            return cur_date;
        }

        public void setCur_date(String cur_date) {
            this.cur_date = cur_date;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }
    }
}
