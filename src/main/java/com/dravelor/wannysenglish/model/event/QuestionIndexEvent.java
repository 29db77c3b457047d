package com.dravelor.wannysenglish.model.event;

/**
 * The 1-based number of the question now shown, for the screen's question counter.
 */
public class QuestionIndexEvent {
    private int index;

    public QuestionIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
