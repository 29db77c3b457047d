/*
 * Adds a text header row and footer row to a ListView and turns gestures into listener calls. A
 * downward drag of more than 60dp that ends while the first row is showing calls startRefresh. A
 * footer tap, or scrolling to the last row, calls startLoadMore. refreshing and loading block
 * repeat calls until the owner calls stopRefresh or stopLoadMore. The list is registered as its
 * own scroll listener and passes events on to a caller's listener.
 */
package com.dravelor.wannysenglish.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh header and a load-more footer. The header is the list's first row, so
 * item positions in click callbacks are one more than adapter positions. Pulling down from the
 * top refreshes; tapping the footer, or scrolling to the end, loads more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Minimum pull in dp, from touch-down to release, that triggers a refresh.
     */
    private static final int PULL_DISTANCE = 60;

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMoreEnable = true;
    /**
     * True from startRefresh until stopRefresh; a second start in between is ignored.
     */
    private boolean refreshing;
    /**
     * True from startLoadMore until stopLoadMore.
     */
    private boolean loading;
    /**
     * Raw y of the last ACTION_DOWN, or -1 when no gesture is in progress.
     */
    private float downY = -1;
    private String refreshTime;
    /**
     * The caller's scroll listener; it receives every event after this list has handled it.
     */
    private OnScrollListener scrollListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        header.setText("下拉刷新");
        // Added as not selectable, so it fires no item clicks but still counts as position 0.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("点击加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // Registered through super because this class's setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // GONE hides the header text, but the row stays in the list, so positions still count it.
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /** Shows the header as refreshing and asks the listener for fresh data. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        // Shows the last value given to setRefreshTime, if any, after the label.
        header.setText(refreshTime == null ? "下拉刷新" : "下拉刷新 " + refreshTime);
    }

    public void startLoadMore() {
        // Does nothing while a load is running or load-more is disabled, so an auto-load and a
        // footer tap cannot both start one.
        if (loading || !pullLoadEnable) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs an ACTION_DOWN seen here, refresh enabled, the header row on
                // screen and a pull of more than 60dp. For example, at density 3 the finger must
                // move more than 180px down. ACTION_CANCEL counts as a release here.
                if (downY >= 0 && pullRefreshEnable && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                // Reset so that a later release without a down seen here cannot reuse an old
                // position.
                downY = -1;
                break;
            default:
                break;
        }
        // Always hands the event to ListView, so normal scrolling goes on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored rather than registered, so this list stays the registered listener and forwards
        // to the stored one.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more when the list holds more than the header and footer, its last row is visible
        // and it does not all fit on screen. For example, 12 rows with 8 visible starting at row 4
        // triggers it, while 5 rows all visible do not.
        if (autoLoadMoreEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
