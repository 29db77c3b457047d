/*
 * Base for lazily loaded JTMF question fragments that keeps the hosting JTMFActivity once
 * attached.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.JTMFActivity;

/**
 * Description：JTMF练习Fragment基类
 */
public abstract class BaseJTMFQuestionFragment extends LazyLoadFragment {
    /**
     * Null when a different activity hosts the fragment.
     */
    protected JTMFActivity jtmfActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof JTMFActivity) {
            jtmfActivity = (JTMFActivity) context;
        }
    }
}
