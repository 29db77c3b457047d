package com.dravelor.wannysenglish.model.imModel;

/**
 * The IM groups cached for the signed-in user; cleared at logout.
 */
public class GroupInfo {

    private static GroupInfo instance;

    public static synchronized GroupInfo getInstance() {
        if (instance == null) {
            instance = new GroupInfo();
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }
}
