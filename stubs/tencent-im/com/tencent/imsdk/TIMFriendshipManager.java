/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each user's IM profile; a change applies to the signed-in user.
 */
public class TIMFriendshipManager {

    public static class ModifyUserProfileParam {
        private String nickname;
        private String faceUrl;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }
    }

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public synchronized TIMUserProfile getProfile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile profile = getProfile(user);
        if (param.nickname != null) {
            profile.setNickName(param.nickname);
        }
        if (param.faceUrl != null) {
            profile.setFaceUrl(param.faceUrl);
        }
        callBack.onSuccess();
    }
}
