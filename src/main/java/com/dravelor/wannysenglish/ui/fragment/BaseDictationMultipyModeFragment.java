/*
 * Base for lazily loaded fragments in the multiple-mode dictation activity; it caches that host on
 * attach for subclasses to call.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.DictationMultipyModeActivity;

/**
 * Description：多次模式听写Fragment基类
 */
public abstract class BaseDictationMultipyModeFragment extends LazyLoadFragment {
    /**
     * Stays null when the fragment is attached to any other activity.
     */
    protected DictationMultipyModeActivity dictationActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DictationMultipyModeActivity) {
            dictationActivity = (DictationMultipyModeActivity) context;
        }
    }
}
