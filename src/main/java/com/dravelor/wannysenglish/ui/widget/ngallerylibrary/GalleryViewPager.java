package com.dravelor.wannysenglish.ui.widget.ngallerylibrary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager whose neighbouring pages show at its sides, so the cards read as a gallery.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setPageMargin((int) (12 * getResources().getDisplayMetrics().density));
    }
}
