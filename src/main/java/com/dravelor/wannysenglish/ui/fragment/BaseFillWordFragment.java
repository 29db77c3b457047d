/*
 * Base for lazily loaded fill-word fragments that keeps a typed reference to the hosting
 * FillWordActivity.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.FillWordActivity;

/**
 * Description：补词练习Fragment基类
 */
public abstract class BaseFillWordFragment extends LazyLoadFragment {
    /**
     * Set only when the host is that activity, otherwise null.
     */
    protected FillWordActivity fillWordActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FillWordActivity) {
            fillWordActivity = (FillWordActivity) context;
        }
    }
}
