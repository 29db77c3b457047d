/*
 * Keeps the activity's screen on by adding FLAG_KEEP_SCREEN_ON to its window, which holds while
 * that window is visible.
 */
package com.dravelor.wannysenglish.utils;

import android.app.Activity;
import android.view.WindowManager;

public class LongLightUtils {

    public static void keepScreenLongLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
