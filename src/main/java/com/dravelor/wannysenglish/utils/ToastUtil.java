/*
 * Shows short or long toasts through one shared Toast, so each new message replaces the text and
 * duration of the last one instead of creating another.
 */
package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

//Toast工具类
public class ToastUtil {

    public static void show(Context context, int resId) {
        if (mToast == null) {
            // The Toast is built from the application context, and once mToast exists the context
            // passed to later calls is not used at all.
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(resId);
        }
        mToast.show();
    }

    public static void show(Context context, String text) {
        // Only this overload skips empty text and a null context; the others call
        // getApplicationContext on first use without checking.
        if (!TextUtils.isEmpty(text) && context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setText(text);
            }
            mToast.show();
        }
    }


    public static void showLong(Context context, int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(resId);
        }
        mToast.show();
    }

    public static void showLong(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(text);
        }
        mToast.show();
    }

    private static Toast mToast;
}
