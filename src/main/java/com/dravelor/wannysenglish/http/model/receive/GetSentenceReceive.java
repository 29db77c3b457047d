package com.dravelor.wannysenglish.http.model.receive;

import java.util.List;

/**
 * The sentences (or words) of the chosen ranges for one practice type (10046). permissions_count
 * is how many the user may pick a day (0: no cap); enable_choose_ids may always be picked.
 */
public class GetSentenceReceive extends BaseReceive<GetSentenceReceive.GetSentenceReceiveData> {

    public static class GetSentenceReceiveData extends BaseReceiveData {
        private List<QuestionInfo> list;
        private int permissions_count;
        private List<String> enable_choose_ids;

        public List<QuestionInfo> getList() {
            return list;
        }

        public int getPermissions_count() {
            return permissions_count;
        }

        public List<String> getEnable_choose_ids() {
            return enable_choose_ids;
        }
    }

    /**
     * One sentence: problem is the English text, count how often it was practised, is_checked 1
     * when it is one the user picked before. is_check is the row's selection on the screen.
     */
    public static class QuestionInfo {
        private String id;
        private String problem;
        private String chinese;
        private String chinese_hint;
        private int count;
        private int is_checked;
        private boolean is_check;

        public String getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public String getChinese() {
            return chinese;
        }

        public String getChinese_hint() {
            return chinese_hint;
        }

        public int getCount() {
            return count;
        }

        public int getIs_checked() {
            return is_checked;
        }

        public boolean isIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }
    }
}
