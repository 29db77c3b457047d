/*
 * Draws the current entry with up to two neighbours on each side, shrinking and greying text by
 * its distance from the centre line. Touch moves offsetY. Each time it passes half a row, curIndex
 * steps by one and offsetY shifts by a full row, so the offset stays near zero. Release snaps
 * offsetY back to zero without animation. setDataList resets to the first entry, and moveTo jumps
 * to an entry from code.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current entry in the middle, its neighbours above and below. Dragging
 * moves by whole rows; each row passed reports onScrollChanged, letting go reports
 * onScrollFinished.
 */
public class EasyPickerView extends View {

    /**
     * Rows counted in the measured height; drawing also covers one extra row beyond each side so
     * entries that are partly scrolled in still appear.
     */
    private static final int VISIBLE_ROWS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    /**
     * Row pitch is twice the text size; for example, 60px text gives 120px rows.
     */
    private final float rowHeight;
    private List<String> dataList = new ArrayList<>();
    private int curIndex;
    /**
     * Pixel shift of the rows from rest; positive moves entries down. After a move it lies within
     * half a row of zero.
     */
    private float offsetY;
    /**
     * y of the previous touch event, used to compute each event's delta.
     */
    private float lastY;
    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        rowHeight = textSize * 2;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the caller's list itself. requestLayout is needed because the measured width depends
     * on the widest entry.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        curIndex = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Makes entry index the current one, reporting the change as a finished scroll.
     */
    public void moveTo(int index) {
        // An index outside the list is ignored and no callback fires.
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        offsetY = 0;
        if (index != curIndex) {
            curIndex = index;
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollChanged(curIndex);
            }
        }
        invalidate();
        // onScrollFinished fires even when the index equals curIndex, unlike onScrollChanged.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(curIndex);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        // Width is the widest entry at full text size plus one text size of margin on each side;
        // height is three rows plus padding.
        float widest = 0;
        for (String s : dataList) {
            widest = Math.max(widest, paint.measureText(s));
        }
        int w = (int) (widest + textSize * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With 3 visible rows, i runs from -2 to 2: the visible neighbours plus one row on each
        // side that can slide into view during a drag.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = cy + i * rowHeight + offsetY;
            // 0 at the centre and 1 at one row or more away. For example, y 30px below centre with
            // 120px rows gives 0.25, which means 92.5% text size in the dark colour.
            float distance = Math.min(1f, Math.abs(y - cy) / rowHeight);
            paint.setTextSize(textSize * (1f - 0.3f * distance));
            paint.setColor(distance < 0.5f ? Color.parseColor("#3c3c3c") : Color.parseColor("#939292"));
            // Moves the baseline by half of ascent plus descent, so the glyphs are centred
            // vertically on y.
            canvas.drawText(dataList.get(index), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries the view declines the gesture, leaving it to its parents.
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up by half a row brings the next entry to the middle.
                while (offsetY < -rowHeight / 2 && curIndex < dataList.size() - 1) {
                    offsetY += rowHeight;
                    curIndex++;
                    reportChanged();
                }
                // Dragging down past half a row moves to the previous entry; for example, an
                // offset of 70 with 120px rows becomes -50 and the index drops by one.
                while (offsetY > rowHeight / 2 && curIndex > 0) {
                    offsetY -= rowHeight;
                    curIndex--;
                    reportChanged();
                }
                // At the first or last entry the loops stop early, and this clamp keeps the rows
                // from drifting past the end.
                offsetY = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, offsetY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight to the current entry; ACTION_CANCEL also reports
                // onScrollFinished.
                offsetY = 0;
                invalidate();
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollFinished(curIndex);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void reportChanged() {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(curIndex);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
