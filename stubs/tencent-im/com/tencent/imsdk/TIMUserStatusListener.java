/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
