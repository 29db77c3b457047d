/*
 * Makes an activity's status bar transparent with the content laid out beneath it, optionally with
 * dark status bar icons.
 */
package com.dravelor.wannysenglish.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static boolean setActivityStatusBarTransparency(Activity activity) {
        // Keeps the default light icons.
        return setActivityStatusBarTransparency(activity, false);
    }

    /**
     * Lets the content draw under a transparent status bar; true when it did.
     */
    public static boolean setActivityStatusBarTransparency(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because setStatusBarColor has no effect while it is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays the content out under the status bar, with insets kept stable as the bars show and
        // hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            // Dark icons, for light content behind the bar.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Returns true on every call.
        return true;
    }
}
