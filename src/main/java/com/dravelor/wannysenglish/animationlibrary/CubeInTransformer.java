package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

/**
 * A {@link ViewPager.PageTransformer} that mimics a cube rotating away into the screen.
 *
 */
public class CubeInTransformer  extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Pivot on the edge nearest the centre page: left edge for pages to the right, right edge
        // for pages to the left.
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        // Position 0.5 gives -45 degrees, so the page turns edge-on one full page away.
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
