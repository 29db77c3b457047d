package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

/**
 * A {@link ViewPager.PageTransformer} that mimics a cube rotating towards the screen.
 *
 */
public class CubeOutTransformer extends ABaseTransformer {


    @Override
    protected void onTransform(View view, float position) {
        // Position -0.5 turns the page -45 degrees around its right edge; +0.5 turns it 45 degrees
        // around its left edge.
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
