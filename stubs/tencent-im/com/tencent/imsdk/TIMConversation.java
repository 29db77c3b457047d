/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

import java.util.List;

/**
 * A chat with one user (C2C, peer is their identifier) or in a room (Group, peer is the room's
 * id), as one device sees it.
 */
public class TIMConversation {
    private final TIMManager device;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager device, TIMConversationType type, String peer) {
        this.device = device;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends as the device's signed-in user; the callback and the delivery come on the main thread. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        ImService.get().send(device, this, msg, callBack);
    }

    /** The last COUNT messages kept for this chat before LASTMSG (or the newest), oldest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        ImService.get().history(device, this, count, lastMsg, callBack);
    }
}
