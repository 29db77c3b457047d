/*
 * Custom Android permission names kept as string constants, so code can reference them without
 * repeating literals.
 */
package com.dravelor.wannysenglish;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dravelor.wannysenglish.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE_WANNY = "com.tencent.qcloud.timchat.permission.C2D_MESSAGE_WANNY";
    }
}
