/*
 * Base for lazily loaded word-spelling fragments, holding the MakeWordActivity host after attach.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;

/**
 * Description：单词拼写Fragment基类
 */
public abstract class BaseMakeWordFragment extends LazyLoadFragment {
    /**
     * Null if some other activity hosts the fragment.
     */
    protected MakeWordActivity makeWordActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MakeWordActivity) {
            makeWordActivity = (MakeWordActivity) context;
        }
    }
}
