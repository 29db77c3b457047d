/*
 * Stand-in of iFlytek's usage statistics (not served): it only notes, in memory, which screen is
 * in front and how often each event happened.
 */
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlowerCollector {

    private static Context resumed;
    private static final Map<String, Integer> events = new HashMap<>();

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer n = events.get(eventId);
        events.put(eventId, n == null ? 1 : n + 1);
    }
}
