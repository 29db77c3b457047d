/*
 * Stand-in of JPush (push service; its SDK ships native code): it keeps the alias the app sets.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
