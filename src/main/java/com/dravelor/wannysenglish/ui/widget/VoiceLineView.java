/*
 * Draws a zigzag volume line from up to COUNT recent levels. addVolume keeps a sliding window of
 * the newest values and toggles flag. onDraw turns the window into a path that alternates above
 * and below the vertical middle. Because onDraw calls invalidate, the view redraws every frame and
 * shows new levels without any extra call.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {

    private int firstLevelHeight;
    private int secondLevelHeight;
    private Paint paint;
    /**
     * Toggled by each addVolume call; it decides which index parity goes above the middle. Once
     * the list is full, removing index 0 flips each sample's parity, and flag flips with it, so
     * each point stays on its side. Before the list is full, every point swaps sides on each add.
     */
    private int flag = 0;
    private Path path;
    private int itemWidth;
    private List<Integer> volumeList;
    private static final int COUNT = 15;

    public VoiceLineView(Context context) {
        super(context);
        init(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(DisplayUtil.dip2px(context, 4));
        paint.setColor(getResources().getColor(R.color.yellow));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        firstLevelHeight = DisplayUtil.dip2px(context, 17);
        secondLevelHeight = DisplayUtil.dip2px(context, 28);
        itemWidth = DisplayUtil.dip2px(context, 10);
        path = new Path();
        if (volumeList == null) {
            volumeList = new ArrayList<>();
        }
        int widthItem = itemWidth * COUNT;
        // The width is fixed at COUNT items, 15 × 10 dp = 150 dp; the path itself ends at x = 14 ×
        // 10 = 140 dp.
        setLayoutParams(new ViewGroup.LayoutParams(widthItem, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawVoiceLine(canvas);
        invalidate();
    }

    public void addVolume(int volume) {
        clearRedundantVolume();
        volumeList.add(volume);
        if (flag == 0) {
            flag = 1;
        } else {
            flag = 0;
        }
    }

    public void reset() {
        if (volumeList != null) {
            volumeList.clear();
        }
    }

    /**
     * Removes from the front until fewer than COUNT remain, so after addVolume appends, the list
     * holds at most 15.
     */
    private void clearRedundantVolume() {
        if (volumeList.size() >= COUNT) {
            volumeList.remove(0);
            clearRedundantVolume();
        }
    }

    private void drawVoiceLine(Canvas canvas) {
        int moveY = getHeight() / 2;
        int volumeCount = volumeList.size();
        path.reset();
        path.moveTo(0, moveY);

        for (int i = 0; i < volumeCount; i++) {
            int x = i * itemWidth;
            int y = getY(volumeList.get(i));
            if (i % 2 == flag) {
                y = moveY - y;
            } else {
                y = moveY + y;
            }
            path.lineTo(x, y);
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Level 1 maps to 17 dp, 2 or more to 28 dp, and 0 or less to 0, which keeps that point on the
     * middle line.
     */
    private int getY(int volume) {
        int y = 0;
        if (volume == 1) {
            y = firstLevelHeight;
        } else if (volume >= 2) {
            y = secondLevelHeight;
        }
        return y;
    }
}
