/*
 * Stand-in of Huawei push (push service, not served): a token request is remembered only.
 */
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    private static boolean requested;

    public static void requestToken(Context context) {
        requested = true;
    }
}
