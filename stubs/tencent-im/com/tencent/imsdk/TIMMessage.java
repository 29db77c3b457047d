/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: its parts, its sender and time. One that arrived or was read from a conversation
 * belongs to the device it was handed to, which decides isSelf and the conversation it is in.
 */
public class TIMMessage {
    private final List<TIMElem> elems;
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;
    private TIMManager device;

    public TIMMessage() {
        elems = new ArrayList<>();
    }

    TIMMessage(List<TIMElem> elems, String sender, long timestamp, TIMConversation conversation, TIMManager device) {
        this.elems = elems;
        this.sender = sender;
        this.timestamp = timestamp;
        this.conversation = conversation;
        this.device = device;
    }

    /** Returns 0 when the part was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    List<TIMElem> elems() {
        return elems;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return device != null && sender.equals(device.getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
