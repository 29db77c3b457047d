/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMConnListener getConnectionListener() {
        return connectionListener;
    }
}
