package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import java.util.ArrayList;

/**
 * Questions picked in the sentence library (10035): the item_ids chosen there.
 */
public class GetLibraryQuestionSend extends BaseSend<GetLibraryQuestionSend.GetQuestionSendData> {
    public GetLibraryQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10035";
    }

    public static class GetQuestionSendData {
        private String type;
        private String way;
        private String speed;
        private ArrayList<String> grade;
        private ArrayList<String> item_ids;
        private String current;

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
    }
}
