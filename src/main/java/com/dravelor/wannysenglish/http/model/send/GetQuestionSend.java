/*
 * Describes the request for a page of questions, with pack number 10014 from getPackNo and
 * GetQuestionSendData as the fields sent. GetLibraryQuestionSend's data extends that class, so a
 * field added here also becomes part of the sentence-library request's data.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import java.util.ArrayList;

/**
 * Questions of one practice type (10014): those of the chosen ranges (grade) or the listed
 * item_ids. current is the 1-based page wanted; unset, the server starts at the first.
 */
public class GetQuestionSend extends BaseSend<GetQuestionSend.GetQuestionSendData> {
    public GetQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10014";
    }

    /**
     * Unlike most data classes in this package, this one has getters as well as setters, so a
     * built request can be read back.
     */
    public static class GetQuestionSendData {
        private String type;
        private String way;
        private String speed;
        /**
         * setGrade and setItem_ids store the list passed in, not a copy, so a list changed after
         * the call changes this object too.
         */
        private ArrayList<String> grade;
        private ArrayList<String> item_ids;
        /**
         * A page number in text form, so the second page is "2".
         */
        private String current;
        /**
         * way, speed, chapters and mid are kept as given; this class neither checks them nor gives
         * them defaults.
         */
        private String chapters;
        private String mid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public ArrayList<String> getGrade() {
            return grade;
        }

        public void setGrade(ArrayList<String> grade) {
            this.grade = grade;
        }

        public ArrayList<String> getItem_ids() {
            return item_ids;
        }

        public void setItem_ids(ArrayList<String> item_ids) {
            this.item_ids = item_ids;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getChapters() {
            return chapters;
        }

        public void setChapters(String chapters) {
            this.chapters = chapters;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
