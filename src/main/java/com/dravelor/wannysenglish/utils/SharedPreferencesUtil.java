/*
 * Static helpers read and write string, int and long values in one private preferences file,
 * reached through the application instance so callers need no Context. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelor.wannysenglish.WannyApplication;

/**
 * The app's settings and cached flags, in one preferences file reached without a Context.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "wanny_config";

    /**
     * Fetched on each call; needs WannyApplication.getInstance() to be set.
     */
    private static SharedPreferences sp() {
        return WannyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply rather than commit: readers in this process see the value at once, and the caller
        // does not wait for the disk.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}
