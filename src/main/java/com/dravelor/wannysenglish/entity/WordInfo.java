package com.dravelor.wannysenglish.entity;

/**
 * One option offered for the blank of a fill-word question.
 */
public class WordInfo {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
