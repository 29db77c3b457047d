/*
 * One instance holds a private preferences file opened from the application context, so an
 * Activity passed in is not kept. String values are saved with apply and removed by key.
 */
package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account (user_id, username, password, avatar).
 */
public class SpUtil {

    private static SpUtil instance;
    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("wanny_user", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation; only the first call's context is used, and later calls ignore
     * theirs.
     */
    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
