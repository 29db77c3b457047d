/*
 * Flips each page around its horizontal centre line while paging, turning up to 180 degrees per
 * page of offset.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float rotation = -180f * position;


        // Example: position 0.6 gives rotation -108, past -90, so the page is hidden; position 0.4
        // gives -72 and stays visible.
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationX(rotation);
    }
}
