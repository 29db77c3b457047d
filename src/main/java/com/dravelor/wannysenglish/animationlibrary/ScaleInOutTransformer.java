/*
 * Shrinks pages as they leave centre, pivoting left pages on their left edge and right pages on
 * their right edge.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);
        // Scale is 1 minus the absolute offset, e.g. 0.3 from centre gives 0.7.
        float scale = position < 0f ? position + 1f : 1f - position;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
