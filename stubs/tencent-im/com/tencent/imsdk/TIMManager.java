/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

import android.content.Context;

import com.tencent.tls.UserSig;

import java.util.ArrayList;
import java.util.List;

/**
 * One device: holds the user config and the signed-in identifier. A login checks the user
 * signature. getInstance() is this app's device; another one made with new TIMManager() stands
 * for the same or another user on some other phone.
 */
public class TIMManager {

    private static final TIMManager instance = new TIMManager();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;
    /** The user this device was signed in as when another device took the session over. */
    private String offlineUser;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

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
        if (loginUser != null && !loginUser.equals(identifier)) {
            ImService.get().signOut(this, loginUser);
        }
        ImService.get().signIn(this, identifier);
        loginUser = identifier;
        offlineUser = null;
        if (userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser == null && offlineUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (loginUser != null) {
            ImService.get().signOut(this, loginUser);
        }
        loginUser = null;
        offlineUser = null;
        callBack.onSuccess();
    }

    /** The chat with PEER; opening a room's chat makes the signed-in user one of its members. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (type == TIMConversationType.Group && loginUser != null) {
            ImService.get().join(peer, loginUser);
        }
        return new TIMConversation(this, type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onNewMessages(msgs);
        }
    }

    /** The same user signed in on another device: this one is signed out and told so. */
    void forceOffline() {
        offlineUser = loginUser;
        loginUser = null;
        final TIMUserStatusListener listener = userConfig.getUserStatusListener();
        if (listener != null) {
            ImService.post(new Runnable() {
                @Override
                public void run() {
                    listener.onForceOffline();
                }
            });
        }
    }
}
