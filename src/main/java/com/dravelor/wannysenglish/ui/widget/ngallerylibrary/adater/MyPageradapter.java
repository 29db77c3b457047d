/*
 * Fits PagerAdapter to a getView(position, convertView, container) contract. instantiateItem pops
 * a recycled view if there is one and asks the subclass to fill it; destroyItem removes the page
 * and pushes it onto the pool. The page object is the view itself, which isViewFromObject relies
 * on. getCount is left to the subclass.
 */
package com.dravelor.wannysenglish.ui.widget.ngallerylibrary.adater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter built like a list adapter: getView makes each page, reusing a page view that
 * has left the pager.
 */
public abstract class MyPageradapter extends PagerAdapter {

    /**
     * Pool of removed page views, reused last-in first-out; destroyItem is the only way it grows.
     */
    private final List<View> recycled = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        // The returned view is added to the container next, so it must not already have a parent.
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
