/*
 * Base for lazily loaded fragments in the dictation activity; it caches that host when the
 * fragment attaches so subclasses can call it.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.DictationActivity;

/**
 * Description：听写Fragment基类
 * </p>
 * DictationFragment
 * dictation_layout
 */
public abstract class BaseDictationFragment extends LazyLoadFragment {
    /**
     * Stays null if a different activity hosts the fragment.
     */
    protected DictationActivity dictationActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DictationActivity) {
            dictationActivity = (DictationActivity) context;
        }
    }
}
