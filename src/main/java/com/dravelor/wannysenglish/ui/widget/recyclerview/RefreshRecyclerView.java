/*
 * Wraps whatever adapter is set in an inner adapter that adds one footer row after the wrapped
 * rows while load-more is enabled and a footer layout is set. A scroll listener checks on each
 * scroll event whether the last visible position is the wrapper's last row; if so, it sets the
 * loading flag and calls the listener. The flag blocks further calls until notifyData clears it.
 * The scroll listener and the grid span lookup both read the wrapper that setAdapter builds, so
 * its footer row decides both when loading fires and which grid row spans the full width.
 */
package com.dravelor.wannysenglish.ui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that loads more when scrolled to its end. While load-more is enabled the footer
 * layout shows after the last row; the listener is called once per reach of the end, and again
 * only after notifyData.
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * View type returned for the footer row; onCreateViewHolder inflates the footer for this
     * value, so a wrapped adapter that returned it too would get footers instead of its own rows.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * Layout id inflated for the footer; 0, the default, means no footer row is counted even while
     * load-more is enabled.
     */
    private int footerResource;
    /**
     * Read by both the scroll check and the wrapper's row count, so it decides both whether
     * loading fires and whether the footer row exists.
     */
    private boolean loadMoreEnable;
    /**
     * Set when the listener fires and cleared only by notifyData; while true, reaching the end
     * calls nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Built by setAdapter and null until then.
     */
    private FooterAdapter footerAdapter;

    public RefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so every instance gets exactly one scroll listener.
     */
    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only LinearLayoutManager and its subclass GridLayoutManager give
                // findLastVisibleItemPosition, so other layout managers never trigger loading.
                if (!loadMoreEnable || loading || onLoadMoreListener == null
                        || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // With 20 rows and a footer the wrapper has 21 items, so loading fires when
                // position 20 (the footer) shows; without a footer it fires at row 19. An empty
                // list gives -1 on both sides, and last >= 0 keeps that from firing.
                if (last >= 0 && last == footerAdapter.getItemCount() - 1) {
                    // Set before the call so scroll events during the listener don't fire it
                    // again.
                    loading = true;
                    onLoadMoreListener.loadMoreListener();
                }
            }
        });
    }

    public void setFooterResource(int footerResource) {
        this.footerResource = footerResource;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must not be null, because the wrapper registers an observer on it in its
        // constructor.
        footerAdapter = new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // The footer takes a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads footerAdapter at layout time rather than when the lookup is made, so
                    // setting the layout manager before the adapter still gives the footer a full
                    // row.
                    return footerAdapter != null && footerAdapter.isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Shows the adapter's current rows and ends a pending load-more.
     */
    public void notifyData() {
        // Clearing the flag lets the next reach of the end call the listener again.
        loading = false;
        if (footerAdapter != null) {
            // A full refresh, so the footer row appears or goes according to the current
            // loadMoreEnable and footerResource.
            footerAdapter.notifyDataSetChanged();
        }
    }

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }

    /**
     * Positions 0 to n-1 map one to one onto the wrapped adapter's n rows; position n is the
     * footer when it is shown.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Changes the wrapped adapter announces show at once; its rows keep their positions.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        boolean isFooter(int position) {
            // With 5 wrapped rows, position 5 is the footer only while load-more is enabled and a
            // footer layout is set.
            return loadMoreEnable && footerResource != 0 && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadMoreEnable && footerResource != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Inflated against the parent without attaching, so the footer gets the
                // RecyclerView's layout params.
                View footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
                // An empty anonymous subclass, because ViewHolder is abstract.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer has nothing to bind; every other row is bound by the wrapped adapter at
            // the same position.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
