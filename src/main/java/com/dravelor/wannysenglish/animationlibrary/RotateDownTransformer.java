/*
 * Rotates each page about its bottom centre in proportion to its scroll offset, so pages swing
 * down and out while paging.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

/**
 * A {@link ViewPager.PageTransformer} that rotates the page down when paging.
 * <p/>
 */
public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        // ROT_MOD times -1.25 gives 18.75 degrees per page: position 1 yields 18.75, position -1
        // yields -18.75.
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
