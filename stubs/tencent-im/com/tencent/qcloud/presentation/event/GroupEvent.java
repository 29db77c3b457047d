/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class GroupEvent {

    private static final GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
