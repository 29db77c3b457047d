/*
 * Base for lazily loaded fragments of the fill-word training mode; it stores the host activity on
 * attach so subclasses can call it.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;

import com.dravelor.wannysenglish.ui.activity.practice.FillWordTrainModeActivity;

/**
 * Description：补词练习-训练模式Fragment基类
 */
public abstract class BaseFillWordTrainModeFragment extends LazyLoadFragment {
    /**
     * Left null under any other host.
     */
    protected FillWordTrainModeActivity fillWordTrainModeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FillWordTrainModeActivity) {
            fillWordTrainModeActivity = (FillWordTrainModeActivity) context;
        }
    }
}
