/*
 * Adapts an IM SDK TIMUserProfile to the ProfileSummary interface for showing a friend in lists.
 * It adds a selection flag that is kept only in this object. Display name and group are derived
 * from the wrapped profile on each call. The avatar is always a fixed local drawable, and the URL,
 * description and click action are empty.
 */
package com.dravelor.wannysenglish.model.imModel;

import android.content.Context;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.tencent.imsdk.TIMUserProfile;

public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    private boolean isSelected;

    public FriendProfile(TIMUserProfile item){
        profile = item;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.head_other;
    }

    @Override
    public String getAvatarUrl() {
        // Returns no remote avatar; only the drawable from getAvatarRes is provided.
        return null;
    }

    @Override
    public String getName() {
        // Falls back in order: remark, then nickname, then identifier. For example, remark "" with
        // nickname "Amy" gives "Amy"; if both are "", it gives the identifier.
        return profile.getRemark().equals("") ? (profile.getNickName().equals("") ? profile.getIdentifier() : profile.getNickName()) : profile.getRemark();
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Clicking a friend profile intentionally triggers nothing.
     */
    @Override
    public void onClick(Context context) {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark(){
        return profile.getRemark();
    }

    public String getGroupName(){
        // Uses the first friend group only. With no groups it returns the localized default group
        // name from the application's resources.
        return profile.getFriendGroups().size() == 0 ? WannyApplication.getInstance().getString(R.string.default_group_name) : profile.getFriendGroups().get(0);
    }

}
