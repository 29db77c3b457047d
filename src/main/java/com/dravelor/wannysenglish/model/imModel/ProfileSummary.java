package com.dravelor.wannysenglish.model.imModel;

import android.content.Context;

/**
 * What a list row shows of an IM contact, and what a tap on it does.
 */
public interface ProfileSummary {

    int getAvatarRes();

    String getAvatarUrl();

    String getName();

    String getDescription();

    void onClick(Context context);

    String getIdentify();
}
