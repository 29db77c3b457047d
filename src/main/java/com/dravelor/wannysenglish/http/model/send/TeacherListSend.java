package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class TeacherListSend extends BaseSend<TeacherListSend.TeacherListSendData> {
    public TeacherListSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10050";
    }

    /**
     * The list sends tea_type and sort; the search screen sends keyword with operate "search".
     * Fields left unset stay null.
     */
    public static class TeacherListSendData extends PageData {
        private String tea_type;
        private String sort;
        private String keyword;
        private String operate;

        public void setTea_type(String tea_type) {
            this.tea_type = tea_type;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }
    }
}
