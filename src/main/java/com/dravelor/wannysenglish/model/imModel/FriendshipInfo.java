package com.dravelor.wannysenglish.model.imModel;

/**
 * The IM friends cached for the signed-in user; cleared at logout.
 */
public class FriendshipInfo {

    private static FriendshipInfo instance;

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }
}
