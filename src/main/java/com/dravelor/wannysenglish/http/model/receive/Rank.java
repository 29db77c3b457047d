package com.dravelor.wannysenglish.http.model.receive;

/**
 * One row of the rank list: the user, their grade and their count.
 */
public class Rank {
    private String nickname;
    private String grade;
    private String number;
    private String head;

    public String getNickname() {
        return nickname;
    }

    public String getGrade() {
        return grade;
    }

    public String getNumber() {
        return number;
    }

    public String getHead() {
        return head;
    }
}
