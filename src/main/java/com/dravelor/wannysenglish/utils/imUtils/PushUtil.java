package com.dravelor.wannysenglish.utils.imUtils;

/**
 * Started once the IM login succeeds, so new messages can be announced.
 */
public class PushUtil {

    private static PushUtil instance;

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }
}
