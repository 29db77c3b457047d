/*
 * Stand-in of iFlytek's usage statistics (not served): it only counts the time each screen is in
 * front, in memory.
 */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    private static Context resumed;

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
