/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
