/*
 * Measures five stars at 20dp each. Each star is drawn as a grey ten-vertex path, with a gold copy
 * on top clipped to the star's filled fraction. rating is the only state. setStar keeps it within
 * 0 to 5, and both drawing and tap handling use it, so the listener always receives the clamped
 * value.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, filled up to the rating (halves too, e.g. 3.5). Once a rating listener is set, a
 * tap sets the rating to the whole star under it and reports it.
 */
public class RatingBar extends View {
    /**
     * Star count, used both for the measured width and for the drawing loop.
     */
    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Preferred star edge in pixels, 20dp; for example, 60px at density 3.
     */
    private final float starSize;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = 20 * getResources().getDisplayMetrics().density;
    }

    public void setStar(float rating) {
        // Clamps to 0–5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize * STARS), widthMeasureSpec),
                resolveSize((int) starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the bar only displays, and touches get View's default handling.
        if (onRatingChangeListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float size = Math.min(getWidth() / (float) STARS, getHeight());
            // The touched star is x divided by the star size, rounded up, with a minimum of 1; for
            // example, 60px stars and a tap at x=130 give ceil(2.17) = 3.
            setStar(Math.max(1, (float) Math.ceil(event.getX() / size)));
            onRatingChangeListener.onRatingChange(rating);
        }
        // Consumes every event so that ACTION_UP arrives; the rating changes only on release.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size is the smaller of a fifth of the width and the full height, so the stars stay
        // square and fit both ways.
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        for (int i = 0; i < STARS; i++) {
            makeStar(i * size + size / 2, size / 2, size / 2);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // Fraction of star i to fill; for example, rating 3.5 gives 1 for stars 0 to 2, 0.5
            // for star 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // The clip exposes the left part of the star's cell in proportion to the fill, so
                // a half star is gold on its left half.
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                paint.setColor(Color.rgb(0xff, 0xc7, 0x1a));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Builds a five-pointed star from ten vertices 36° apart, alternating between radius r and
     * 0.4r and starting at the top.
     */
    private void makeStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            // Even vertices are the points and odd ones the inner corners.
            float len = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (len * Math.cos(angle));
            // Subtracted because screen y grows downward, so the first vertex, at 90°, lies above
            // the centre.
            float y = cy - (float) (len * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
