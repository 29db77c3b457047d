/*
 * Base for lazily loaded practice question fragments, keeping the PracticeActivity host captured
 * in onAttach.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.PracticeActivity;

/**
 * Description：练习题Fragment基类
 */
public abstract class BaseQuestionFragment extends LazyLoadFragment {
    /**
     * Null when the fragment is attached elsewhere.
     */
    protected PracticeActivity practiceActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PracticeActivity) {
            practiceActivity = (PracticeActivity) context;
        }
    }
}
