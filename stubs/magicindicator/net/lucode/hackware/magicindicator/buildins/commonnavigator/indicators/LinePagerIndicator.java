/*
 * Stand-in of MagicIndicator's LinePagerIndicator: a line of fixed width and height, centred under
 * the selected title, YOffset above the bottom. While the pager is dragged, its left edge moves by
 * the start interpolator and its right edge by the end one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is lineWidth wide, whatever the title's width. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This stub starts in MODE_EXACTLY and always draws that way, whatever setMode stores; the
     * library defaults to matching the title's edges and also offers a content-wide line.
     */
    private int mode = MODE_EXACTLY;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<View> titles = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(int... colors) {
        // Only the first colour is used in this stub; the library blends between the given colours
        // as the pages scroll.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    /** Centre of the title at INDEX, in this view's coordinates. */
    private float centerOf(int index) {
        View title = titles.get(Math.max(0, Math.min(index, titles.size() - 1)));
        return title.getLeft() + title.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        float from = centerOf(position);
        float to = centerOf(position + 1);
        float left = from + (to - from) * startInterpolator.getInterpolation(offset) - lineWidth / 2;
        float right = from + (to - from) * endInterpolator.getInterpolation(offset) + lineWidth / 2;
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
