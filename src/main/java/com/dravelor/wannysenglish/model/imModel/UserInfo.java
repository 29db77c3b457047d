/*
 * Holds the signed-in IM user's id in one instance, created when the class loads and shared by
 * every caller; the id stays null until setId runs.
 */
package com.dravelor.wannysenglish.model.imModel;

/**
 * The signed-in IM user.
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();
    private String id;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
