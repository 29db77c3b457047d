package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.QuestionInfo;

import java.util.ArrayList;

/**
 * A practice session's questions: count of them, the 1-based current page and its info, all of
 * them in list, the session id rid, and next_id (the next topic, for topic retelling).
 */
public class GetQuestionReceive extends BaseReceive<GetQuestionReceive.GetQuestionReceiveData> {

    public static class GetQuestionReceiveData extends BaseReceiveData {
        private int count;
        private int current;
        private String rid;
        private QuestionInfo info;
        private ArrayList<QuestionInfo> list;
        private String next_id;
        private String default_head;

        public int getCount() {
            return count;
        }

        public int getCurrent() {
            return current;
        }

        public String getRid() {
            return rid;
        }

        public QuestionInfo getInfo() {
            return info;
        }

        public ArrayList<QuestionInfo> getList() {
            return list;
        }

        public String getNext_id() {
            return next_id;
        }

        public String getDefault_head() {
            return default_head;
        }
    }
}
