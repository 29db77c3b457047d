package com.dravelor.wannysenglish.animationlibrary;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: each page starts untransformed, and unless the transformer keeps
 * paging, every page is held in place over the current one; then onTransform applies the effect.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /** True when pages still slide in and out as they do in a plain pager. */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(view, position);
    }
}
