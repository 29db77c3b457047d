package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelor.wannysenglish.WannyApplication;

/**
 * The versions of the VR scenes and teachers unpacked on this device, in their own preferences
 * file.
 */
public class VRSharedPreferencesUtil {

    private static final String NAME = "wanny_vr";

    private static SharedPreferences sp() {
        return WannyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
