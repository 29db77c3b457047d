/*
 * Draws a moving wave line: a repeating ValueAnimator turns its progress into xoffset and calls
 * invalidate on each frame, and onDraw rebuilds a six-curve path around the vertical middle,
 * shifted by that offset. onMeasure stores the size in width and height, which onDraw and the
 * animator read. Attaching starts the animation if it is not running, and detaching cancels it.
 * The setters change curve height, pass duration and colour, and each change shows on the next
 * animated frame.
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

public class MyWaveView extends View {

    private Paint mPaint; //绘制贝塞尔曲线的画笔

    private Path mPath; //绘制贝塞尔曲线Path

    private ValueAnimator animator; //属性动画，让水波运动起来

    private int width; //View宽度

    private int height; // View高度

    /**
     * Distance of each curve's control point from the centre line. A quadratic curve reaches only
     * half way to its control point, so the default 20 puts crests and troughs 10 px from the
     * middle.
     */
    private int offset = 20; //控制贝塞尔曲线高度

    private int xoffset = 0; // x轴偏移

    private int viewY = 0; // y轴坐标

    /**
     * Holds the pass duration. In init the starting 30 is multiplied by 20, giving 600 ms, while
     * setWaveSpeed stores a millisecond value here directly.
     */
    private int waveSpeed = 30; // 波浪速度

    private String lineColor = "#FFC61B"; // 线条颜色

    //通常情况下，对于一个自定义View,如果想要它支持wrap_content属性，那么就要重写onMeasure();
    //构造方法代码块
    public MyWaveView(Context context) {
        super(context);
        init(context);
    }

    public MyWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //初始化画笔和动画
    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(lineColor));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);

        mPath = new Path();
        //获取宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Display width is only a first value; measureWidth later replaces it, and each frame
        // scales the animated fraction by the current width.
        width = wm.getDefaultDisplay().getWidth();

        //属性动画
        animator = new ValueAnimator();
        animator.setFloatValues(0, width);
        animator.setDuration(waveSpeed * 20);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新偏移量
                float change = animation.getAnimatedFraction() * width;
                // The fraction is multiplied by the current width, so xoffset runs from 0 up to
                // width on each pass. For a 600 px view that is 0 to 600, after which it jumps
                // back to 0.
                xoffset = (int) change;
                invalidate(); //不断重绘
            }

        });
        // Starts at construction and repeats until the view is detached; every frame calls invalidate().
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // cancel in onDetachedFromWindow leaves isStarted false, so a view that is detached and
        // attached again starts animating anew.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //测量宽和高
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 500;//default size
        // Both AT_MOST and EXACTLY take the size the parent offers, and only UNSPECIFIED falls
        // back to 500 px. The result is kept in width for onDraw and the update listener.
        if (specMode == MeasureSpec.AT_MOST) {// wrap_content
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {// fill_parent or exact size
            result = specSize;
        }
        width = result;
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 500;// default size
        if (specMode == MeasureSpec.AT_MOST) {// wrap_content
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {// fill_parent or exact size
            result = specSize;
        }
        height = result;
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();//每次绘制前需要重置Path路径
        viewY = this.height / 2;//波浪的中心距离顶部的距离

        //画水波，核心代码，想要动起来，可以将绘制出来的水波，x轴偏移为0到width,属性动画效果
        //基本原理就是绘制多段二阶贝塞尔曲线，两个宽度各3段，共6段
        mPath.moveTo(xoffset, viewY);
        // The first copy spans xoffset to xoffset + width in thirds, going up, down, up. With
        // width 600 and xoffset 0, the ends fall at 0, 200, 400 and 600, and the control points at
        // 100, 300 and 500.
        mPath.quadTo(width / 6 + xoffset, viewY - offset, width / 3 + xoffset, viewY);
        mPath.moveTo(width / 3 + xoffset, viewY);
        mPath.quadTo(width / 2 + xoffset, viewY + offset, width / 3 * 2 + xoffset, viewY);
        mPath.moveTo(width / 3 * 2 + xoffset, viewY);
        mPath.quadTo(width / 6 * 5 + xoffset, viewY - offset, width + xoffset, viewY);
        // The second copy is the same wave shifted left by width, so it fills 0..xoffset as the
        // first copy slides right. When xoffset returns to 0 the picture is unchanged, which hides
        // the wrap.
        mPath.moveTo(xoffset - width, viewY);
        mPath.quadTo(width / 6 + xoffset - width, viewY - offset, width / 3 + xoffset - width, viewY);
        mPath.moveTo(width / 3 + xoffset - width, viewY);
        mPath.quadTo(width / 2 + xoffset - width, viewY + offset, width / 3 * 2 + xoffset - width, viewY);
        mPath.moveTo(width / 3 * 2 + xoffset - width, viewY);
        mPath.quadTo(width / 6 * 5 + xoffset - width, viewY - offset, width + xoffset - width, viewY);

        //画布将Path绘制出来
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 设置波的高度
     */
    public void setWaveHeight(int waveHeight) {
        // The value is only stored here; the running animator's next invalidate redraws with the
        // new height.
        offset = waveHeight;
    }

    public int getWaveHeight() {
        return offset;
    }

    /**
     * 设置波的移动速度
     */
    public void setWaveSpeed(int speed) {
        // Maps a speed to a duration in ms: speed 50 gives 2000 - 1000 = 1000 ms, and higher
        // speeds give a shorter pass. getWaveSpeed then returns this duration, not the speed.
        waveSpeed = 2000 - speed * 20;
        animator.setDuration(waveSpeed);
    }

    public int getWaveSpeed() {
        return waveSpeed;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String color) {
        lineColor = color;
        mPaint.setColor(Color.parseColor(color));
    }
}
