/*
 * Rotates each page about its top centre in proportion to its scroll offset and clears any
 * horizontal translation.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

/**
 * A {@link ViewPager.PageTransformer} that rotates the page up when paging.
 * <p/>
 */
public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // -15 degrees per page of offset: position 1 gives -15, position -1 gives 15.
        final float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0f);
        view.setTranslationX(0f);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
