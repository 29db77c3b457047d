package com.dravelor.wannysenglish.entity;

/**
 * One question of a dictation record: its Chinese, the answer given, type "1" when it was right,
 * and the right answer.
 */
public class DictationPraRecordInfo {
    private String chinese;
    private String answer;
    private String type;
    private String show_answer;

    public String getChinese() {
        return chinese;
    }

    public String getAnswer() {
        return answer;
    }

    public String getType() {
        return type;
    }

    public String getShow_answer() {
        return show_answer;
    }
}
