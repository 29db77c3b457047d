/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.imsdk;

import android.content.Context;

import com.tencent.tls.UserSig;

/**
 * Holds the user config and the signed-in identifier. A login checks the user signature.
 */
public class TIMManager {

    private static final TIMManager instance = new TIMManager();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!UserSig.verify(identifier, userSig)) {
            callBack.onError(6206, "invalid user sig");
            return;
        }
        loginUser = identifier;
        if (userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        loginUser = null;
        callBack.onSuccess();
    }
}
