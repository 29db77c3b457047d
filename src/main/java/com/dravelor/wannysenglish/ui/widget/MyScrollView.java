/*
 * Extends ScrollView only to pass each onScrollChanged, with the new and previous offsets, to one
 * optional listener.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener each change of the scroll offset.
 */
public class MyScrollView extends ScrollView {

    /**
     * Called with this view, the new scroll position (x, y) and the previous one (oldx, oldy), in
     * pixels.
     */
    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * There is a single listener slot: setting a listener replaces the old one, and null stops
     * forwarding.
     */
    private ScrollViewListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // ScrollView's own handling runs before the listener is told of the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
