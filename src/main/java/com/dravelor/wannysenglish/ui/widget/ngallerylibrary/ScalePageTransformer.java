/*
 * Shrinks ViewPager pages by their distance from centre: the centred page stays full size, pages
 * one width or more away drop to MIN_SCALE, and sizes in between change linearly.
 */
package com.dravelor.wannysenglish.ui.widget.ngallerylibrary;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { //[-Infinity,-1)
            position = -1;
        } else if (position > 1) { //(1,+Infinity]
            position = 1;
        }

        // tempScale is 1 minus the distance from centre; for position 0.5 it is 0.5, giving a
        // scale of 0.85 + 0.5 * 0.15 = 0.925.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        //线性缩放：中间为MAX_SCALE，两侧为MIN_SCALE
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }

}
