/*
 * Draws a line of three quadratic arcs (up, down, up) along the view's vertical centre and slides
 * it sideways forever, like a sound wave. An endlessly repeating linear ValueAnimator is built and
 * started in init; on each frame its update listener turns the animated fraction into xoffset and
 * invalidates. onDraw then rebuilds the path from the width, height, offset and xoffset fields.
 * measureWidth and measureHeight write width and height as a side effect, so the drawing and the
 * sweep follow the last measured size. Detaching cancels the animator and attaching starts it
 * again.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import javax.annotation.Nullable;

/**
 * 类似声音变化的View
 */

public class BlueWaveView extends View {

    /**
     * 整个View的宽高
     */
    private int width;
    private int height;
    /**
     * 振幅
     */
    private int offset = 20;
    //偏移量
    private int xoffset = 0;
    //中线的Y值
    private int viewY = 0;
    //画笔
    private Paint mPaint;
    //路径
    private Path mPath;
    //移动的速度，时间越短，移动越快
    private int waveSpeed = 30;
    private String lineColor = "#017CE6";//线颜色

    private ValueAnimator animator;

    public BlueWaveView(Context context) {
        super(context);
        init(context);
    }

    public BlueWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(lineColor));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);//设置抗锯齿
        mPaint.setStrokeWidth(5);// 设置描边的粗细

        mPath = new Path();


        // The screen width is only a first value; measureWidth later overwrites it, and each frame
        // scales the animated fraction by the current width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        animator = new ValueAnimator();
        // The listener reads only the animated fraction, so this value range does not affect
        // xoffset.
        animator.setFloatValues(0, width);
        // One sweep across the width takes 30 * 20 = 600 ms by default.
        animator.setDuration(waveSpeed * 20);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is scaled by the current width, so the sweep follows the measured size.
                // Casting to int drops the fraction.
                float change = animation.getAnimatedFraction() * width;
                xoffset = (int) change;
                invalidate();
            }
        });
        animator.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the animator has been cancelled and is no longer started, so re-attaching
        // restarts it. A first attach right after init finds it already running and leaves it
        // alone.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the per-frame invalidate calls once the view is off screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//是执行onDraw()的前置
        // Replaces the size chosen by super with the results below, which also store width and
        // height.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 根据测量规格计算宽度，未指定时为500
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // AT_MOST and EXACTLY both take the size from the spec. Only UNSPECIFIED falls through to
        // 500.
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            //相当于我们设置为固定的值
            result = specSize;
        } else {
            // 个人为设置为固定的值了吧
            result = 500;
        }
        // Shared with onDraw and the animator listener. Every new measure changes the wave's span
        // and sweep distance.
        width = result;
        return result;
    }

    /**
     * 根据测量规格计算高度，未指定时为500
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            //相当于我们设置为固定的值
            result = specSize;
        } else {
            //你也可以把这个值写作一个static的变量，之后可以调用
            result = 500;
        }
        //吧高度数值暂时保存
        height = result;
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // With height 500 the centre line is at y = 250.
        viewY = height / 2;
        /**
         * 函数中第一个参数是控制点的x坐标，第二个参数是控制点的y坐标，第三个参数是终点的x坐标，第四个参数是终点的y坐标
         */
        mPath.moveTo(xoffset, viewY);
        // Integer division sets the arc bounds. For width 1000 the arcs span 0–333, 333–666 and
        // 666–1000, with control points at 166, 500 and 830. Because y grows downward, subtracting
        // offset bends an arc upward.
        mPath.quadTo(width / 6 + xoffset, viewY - offset, width / 3 + xoffset, viewY);
        // Each arc starts a new contour at the previous arc's end point, so the stroke draws the
        // arcs as separate pieces rather than joining them.
        mPath.moveTo(width / 3 + xoffset, viewY);
        mPath.quadTo(width / 2 + xoffset, viewY + offset, width / 3 * 2 + xoffset, viewY);
        mPath.moveTo(width / 3 * 2 + xoffset, viewY);
        mPath.quadTo(width / 6 * 5 + xoffset, viewY - offset, width + xoffset, viewY);
        // The same three arcs are drawn again one width to the left, with the same sides. The
        // two copies together cover xoffset - width to xoffset + width, so the left edge stays
        // filled while xoffset grows.
        mPath.moveTo(xoffset - width, viewY);
        mPath.quadTo(width / 6 + xoffset - width, viewY - offset, width / 3 + xoffset - width, viewY);
        mPath.moveTo(width / 3 + xoffset - width, viewY);
        mPath.quadTo(width / 2 + xoffset - width, viewY + offset, width / 3 * 2 + xoffset - width, viewY);
        mPath.moveTo(width / 3 * 2 + xoffset - width, viewY);
        mPath.quadTo(width / 6 * 5 + xoffset - width, viewY - offset, width + xoffset - width, viewY);
        // Drawn with the 5 px anti-aliased stroke set in init.
        canvas.drawPath(mPath, mPaint);
    }


    /**
     * 设置每个波段的高度
     */
    public void setWaveHeight(int waveHeight) {
        // No invalidate here; the new height shows on the next frame the running animator
        // requests.
        this.offset = waveHeight;
    }

    /**
     * 获取每个波段的高度
     */
    public int getWaveHeight() {
        return offset;
    }

    /**
     * Stores 2000 - waveSpeed * 20 as the cycle length in milliseconds. For example, 50 gives 1000
     * ms, so a larger argument gives a faster wave. Arguments above 100 give a negative duration,
     * which ValueAnimator.setDuration rejects with an exception.
     */
    public void setWaveSpeed(int waveSpeed) {
        this.waveSpeed = 2000 - waveSpeed * 20;
        animator.setDuration(this.waveSpeed);
    }

    /**
     * After setWaveSpeed this returns the stored duration, not the argument; setting 50 then reads
     * back 1000.
     */
    public int getWaveSpeed() {
        return waveSpeed;
    }


    public String getLineColor() {
        return lineColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse. invalidate
     * redraws at once even when the animator is stopped.
     */
    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(Color.parseColor(lineColor));
        invalidate();
    }
}
