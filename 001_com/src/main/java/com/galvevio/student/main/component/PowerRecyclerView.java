/*
 * A vertical list with a pull-to-refresh header and a load-more footer, built by wrapping the
 * caller's adapter in AgencyAdapter. The wrapper puts the header at position 0 and the footer at
 * the last position, and shifts the other items by one. Dragging down grows the header's layout
 * height. On release, onRefresh may fire, and a Scroller animates the height back through
 * computeScroll. When scrolling goes idle at the end of the list, onLoadMore fires and the footer
 * is shown. refreshComplete and loadMoreComplete clear the busy flags. A data observer on the
 * wrapped adapter passes its change notices to the wrapper and switches the empty view.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PowerRecyclerView extends RecyclerView {
    /**
     * Finger movement is divided by this before resizing the header, so a 90px drag grows it by
     * 50px.
     */
    private static final float DRAG_RATE = 1.8F;
    /**
     * Extra header height in pixels, beyond its rest height, that a release must reach to trigger
     * onRefresh.
     */
    public static final float REFRESH_THRESHOLD = 200F;
    /**
     * Negative view types mark the header and footer, so a wrapped adapter type of -1 or -2 would
     * be taken for them in onCreateViewHolder.
     */
    private static final int TYPE_REFRESH_HEADER = -1;
    private static final int TYPE_LOAD_MORE_FOOTER = -2;
    public static final int SCROLL_DURATION_MS = 400;
    private static final int DEFAULT_VIEW_TYPE = 0;

    private Context context;
    private View emptyView;
    private View refreshHeaderView;
    private View loadMoreView;

    private Scroller scroller;

    /**
     * When true, reaching the end no longer fires onLoadMore.
     */
    private boolean noMore = false;
    private boolean refreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore fires and cleared by loadMoreComplete; while set, no further load-more
     * is triggered.
     */
    private boolean loadingMore;

    /**
     * Rest height of the header, taken once from its first layout; it stays 0 until then.
     */
    private int refreshHeaderHeight;

    /**
     * -1 means no gesture is tracked; otherwise holds the raw Y of the previous event.
     */
    private float touchStartY = -1;
    /**
     * Fraction of a pixel left over from the last header step, carried into the next one.
     */
    private float dragRemainder;
    private boolean refreshing = false;

    private AgencyAdapter agencyAdapter;

    private LoadingListener loadingListener;
    private OffsetListener offsetListener;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        public void onChanged() {
            final Adapter<?> adapter = getAdapter();
            // getAdapter returns the wrapper, whose count includes the header and footer. With
            // both added and an empty wrapped list, the count is 2, so the empty view is shown and
            // the list hidden.
            if (null != adapter && null != emptyView) {
                int countIncludeHeaderFooterView = 0;
                if (refreshHeaderView != null) {
                    countIncludeHeaderFooterView++;
                }
                if (loadMoreView != null) {
                    countIncludeHeaderFooterView++;
                }
                if (adapter.getItemCount() == countIncludeHeaderFooterView) {
                    emptyView.setVisibility(VISIBLE);
                    PowerRecyclerView.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    PowerRecyclerView.this.setVisibility(VISIBLE);
                }
            }
            if (agencyAdapter != null) {
                // The wrapper is told too, so it rebinds after the wrapped data changed.
                agencyAdapter.notifyDataSetChanged();
            }

        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            agencyAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            agencyAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            agencyAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            agencyAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            agencyAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    };

    public PowerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PowerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PowerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    private void setTopRefreshViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = refreshHeaderView.getLayoutParams();
        layoutParams.height = height;
        refreshHeaderView.setLayoutParams(layoutParams);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Stops the previous wrapped adapter from driving this view before a new wrapper replaces
        // it.
        if (agencyAdapter != null && agencyAdapter.wrappedAdapter != null) {
            agencyAdapter.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        agencyAdapter = new AgencyAdapter(adapter);
        super.setAdapter(agencyAdapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs the empty-view check at once for the new adapter.
        dataObserver.onChanged();
    }

    public void addBottomLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;

        // The footer starts hidden and is shown only while a load-more is running.
        loadMoreView.setVisibility(GONE);
    }

    public void addTopRefreshView(View refreshHeaderView) {
        this.refreshHeaderView = refreshHeaderView;

        refreshHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first measured height is kept as the rest height; later layouts do not
                // change it.
                if (refreshHeaderHeight == 0) {
                    refreshHeaderHeight = PowerRecyclerView.this.refreshHeaderView.getMeasuredHeight();
                }

                PowerRecyclerView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame of the settle animation sets the header height to the scroller's current
            // value, and listeners get the extra height above rest.
            setTopRefreshViewHeight(scroller.getCurrY());
            if (offsetListener != null) {
                offsetListener.offset(refreshHeaderView.getHeight() - refreshHeaderHeight);
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;

        dataObserver.onChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);


        // Checked only when scrolling stops, with a listener set and no load already running.
        if (loadingMoreEnabled && state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !loadingMore) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                // A staggered grid reports one last position per span, so the largest is used; for
                // spans reporting [9, 10] it is 10.
                lastVisibleItemPosition = findMaxValue(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // The layout manager's count includes the header and footer. With 20 items plus both,
            // the count is 22, so loading starts once position 21 is reported visible.
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1 && !noMore) {
                loadingMore = true;
                if (loadMoreView != null) {
                    loadMoreView.setVisibility(VISIBLE);
                }
                loadingListener.onLoadMore();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sets a start point when the gesture's down event was not seen here.
        if (touchStartY == -1) {
            touchStartY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float deltaY = (event.getRawY() - touchStartY);
                // Saving the current Y makes each move's delta a step rather than a total.
                touchStartY = event.getRawY();
                // Resizes only when pulling down, or when the header is already taller than rest
                // so pushing up shrinks it. The header's top must also be at or below the list's
                // top.
                if (refreshHeaderView != null && (deltaY > 0 || refreshHeaderView.getHeight() > refreshHeaderHeight) && refreshHeaderView.getTop() >= 0) {
                    moveRefreshHeader(deltaY / DRAG_RATE);
                    if (offsetListener != null) {
                        offsetListener.offset(refreshHeaderView.getHeight() - refreshHeaderHeight);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;

            // Up, cancel and any other action end the gesture: tracking resets, refresh may start,
            // and the header always animates back to rest height.
            default:
                touchStartY = -1;
                if (isRefreshEnabled() && refreshHeaderView != null && !refreshing) {
                    // Example: a rest height of 100 and a current height of 320 give 220, which
                    // reaches the 200 threshold. refreshing is set only when a listener exists.
                    if (refreshHeaderView.getHeight() - refreshHeaderHeight >= REFRESH_THRESHOLD) {
                        if (loadingListener != null) {
                            refreshing = true;
                            loadingListener.onRefresh();
                        }
                    }
                }

                if (refreshHeaderView != null) {
                    settleRefreshHeader();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingMoreEnabled(boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setOffsetListener(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * The fraction the cast to int drops is carried into the next step. Afterwards the list is
     * pinned to position 0 so the growing header stays in view.
     */
    private void moveRefreshHeader(float delta) {
        // Example: height 100, delta 10.5 and no remainder give 110.5, so 110 is set and 0.5 kept;
        // the next 10.5 then gives exactly 121.
        float height = refreshHeaderView.getHeight() + delta + dragRemainder;
        setTopRefreshViewHeight((int) height);
        dragRemainder = height - (int) height;

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    private void settleRefreshHeader() {
        int currentHeight = refreshHeaderView.getHeight();
        // Negative when the header is taller than rest; for example, 320 back to 100 animates by
        // -220 over 400 ms.
        int settleHeight = refreshHeaderHeight - currentHeight;

        scroller.startScroll(0, currentHeight, 0, settleHeight, SCROLL_DURATION_MS);
        // Invalidating starts the frame loop that makes computeScroll apply the scroller's values.
        invalidate();
    }

    private int findMaxValue(int[] nums) {
        // Expects a non-empty array, one entry per span.
        int maxVal = nums[0];
        for (int i : nums) {
            if (i > maxVal) {
                maxVal = i;
            }
        }
        return maxVal;
    }

    public interface OffsetListener {
        void offset(float offset);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class AgencyAdapter extends Adapter<ViewHolder> {
        private Adapter wrappedAdapter;

        public AgencyAdapter(Adapter adapter) {
            this.wrappedAdapter = adapter;
        }

        @Override
        public int getItemCount() {
            if (wrappedAdapter == null) {
                return 0;
            }
            // Total is the wrapped count plus one for each of the header and footer that was
            // added; with no wrapped adapter it is 0.
            int count = wrappedAdapter.getItemCount();
            if (refreshHeaderView != null) {
                count++;
            }
            if (loadMoreView != null) {
                count++;
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            if (wrappedAdapter != null) {
                if (isRefreshHeader(position)) {
                    return -1;
                }
                // Shifts past the header to the wrapped index; the footer's index equals the
                // wrapped count, fails the bound check and gets -1.
                position = refreshHeaderView == null ? position : position - 1;
                if (position < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemId(position);
                }
            }
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isLoadMoreFooter(position)) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            position = refreshHeaderView == null ? position : position - 1;
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemViewType(position);
            }
            return DEFAULT_VIEW_TYPE;
        }

        public boolean isLoadMoreFooter(int position) {
            // Depends on getItemCount, so the footer is always the last position.
            return loadMoreView != null && position == getItemCount() - 1;
        }

        public boolean isRefreshHeader(int position) {
            return refreshHeaderView != null && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only the layout manager present when the adapter is attached is configured. Its span
            // lookup is replaced so the header and footer fill a whole row and every other item
            // takes one span.
            if (layoutManager instanceof GridLayoutManager) {

                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;


                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isRefreshHeader(position) || isLoadMoreFooter(position)) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer views come ready-made and are never bound; the footer's shifted
            // index fails the bound check.
            if (isRefreshHeader(position)) {
                return;
            }
            position = refreshHeaderView == null ? position : position - 1;
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // These holders wrap the single views passed to addTopRefreshView and
                // addBottomLoadMoreView.
                return new SimpleViewHolder(refreshHeaderView);
            }

            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new SimpleViewHolder(loadMoreView);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A staggered grid has no span lookup, so full width for the header and footer is set
            // on each view's layout params as it attaches.
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (isRefreshHeader(holder.getLayoutPosition()) || isLoadMoreFooter(holder.getLayoutPosition()))) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        /**
         * Observers registered on the wrapper are attached to the wrapped adapter instead; with no
         * wrapped adapter the call does nothing.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (wrappedAdapter != null) {
                wrappedAdapter.registerAdapterDataObserver(observer);
            }
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(observer);
            }
        }

        private class SimpleViewHolder extends ViewHolder {
            public SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
