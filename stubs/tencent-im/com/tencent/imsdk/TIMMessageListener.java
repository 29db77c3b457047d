/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** New messages for the signed-in user, on the main thread. Returns whether it took them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
