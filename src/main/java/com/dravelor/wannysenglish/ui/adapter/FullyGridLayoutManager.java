package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that measures all of its rows, so a list with wrap_content height (or one
 * inside a scrolling parent) takes the full height of its content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
