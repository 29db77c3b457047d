/*
 * Carries four int settings for one item position: playback speed, whether translation is on, and
 * a frequency. Speed is intended to use the SPEED_* constants and translate the TRANSLATE_*
 * constants. No setter or the constructor checks the range, so any int is accepted.
 */
package com.dravelor.wannysenglish.model.event;

public class VoiceSpeedEvent {
    private int position;
    private int speed;
    private int translate;
    private int frequency;
    /**
     * Speed codes run 1 (fast) to 3 (slow). Zero is not a defined speed.
     */
    public static final int SPEED_FAST = 1;
    public static final int SPEED_MIDDLE = 2;
    public static final int SPEED_SLOW = 3;
    /**
     * Translate codes: 1 means yes and 2 means no.
     */
    public static final int TRANSLATE_YES = 1;
    public static final int TRANSLATE_No = 2;

    public int getTranslate() {
        return translate;
    }

    public void setTranslate(int translate) {
        this.translate = translate;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public VoiceSpeedEvent(int position, int speed, int translate, int frequency) {
        this.position = position;
        this.speed = speed;
        this.translate = translate;
        this.frequency = frequency;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
