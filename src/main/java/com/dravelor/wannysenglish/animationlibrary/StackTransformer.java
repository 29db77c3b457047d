/*
 * Translates pages right of centre back by one width per page of offset, cancelling their slide,
 * while left pages scroll normally.
 */
package com.dravelor.wannysenglish.animationlibrary;

import android.view.View;

public class StackTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
        final float rotation = position < 0 ? 0 : -page.getWidth()*position;
        page.setTranslationX(rotation);
    }

}
