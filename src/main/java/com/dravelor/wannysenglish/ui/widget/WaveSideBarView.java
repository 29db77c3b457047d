/*
 * Divides its height into 27 equal cells, one per LETTERS entry, and draws each letter centred in
 * its cell. A touch maps its y to a cell index. choose remembers the highlighted cell so the
 * listener hears only changes, and it goes back to -1 when the finger lifts.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z and "#" in a column beside a list. Touching or sliding over it reports the
 * letter under the finger each time it changes; that letter is drawn highlighted until release.
 */
public class WaveSideBarView extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted cell, or -1 when no finger is down.
     */
    private int choose = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp text, which follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp wide; the preferred height gives each letter 1.4 times the text size.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (LETTERS.length * paint.getTextSize() * 1.4f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells share the actual height equally, whatever height was measured.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3c3c3c") : Color.GRAY);
            // Adding half the text size to the middle of the cell roughly centres the baseline.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell. For example, a view 540px tall touched at y=100 gives 100/540×27 = 5,
        // the letter F. The clamp handles fingers dragged above or below the view.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Further events over the same cell cause no callback and no redraw.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight without telling the listener.
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
