/*
 * Request 10046 for practice sentences, filtered by type, way, state and the list of ranges held
 * in grade.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sentences of the chosen ranges, not yet practised (state "0") or practised (state "1") (10046).
 */
public class SentenceSend extends BaseSend<SentenceSend.GetQuestionSendData> {

    public SentenceSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10046";
    }

    public static class GetQuestionSendData {
        private String type;
        private String way;
        private String state;
        private ArrayList<String> grade;

        public void setType(String type) {
            this.type = type;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * The list is kept by reference, so entries the caller adds or removes before the request
         * is serialized are sent in their changed form; each entry stands for one chosen range.
         */
        public void setGrade(ArrayList<String> grade) {
            this.grade = grade;
        }
    }
}
