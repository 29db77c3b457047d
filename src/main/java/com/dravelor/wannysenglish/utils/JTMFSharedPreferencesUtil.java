package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelor.wannysenglish.WannyApplication;

/**
 * The listen-and-imitate timers of one session (listening, reading and recording time per
 * question), in their own preferences file, cleared when a session starts and ends.
 */
public class JTMFSharedPreferencesUtil {

    private static final String NAME = "wanny_jtmf";

    private static SharedPreferences sp() {
        return WannyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
