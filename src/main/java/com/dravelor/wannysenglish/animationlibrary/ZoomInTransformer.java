/*
 * Scales pages about their centre by one minus their offset while paging, and makes pages more
 * than one width away fully transparent.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {


    @Override
    protected void onTransform(View view, float position) {
        final float scale = (position < 0 ? position + 1f : Math.abs(1f - position));
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha((position < -1f || position > 1f) ? 0.0f : 1.0f - (scale - 1f));
    }


}
