/*
 * Fits the pull-to-refresh container to list views. A pull from the top is allowed when the first
 * row sits at the top, a pull from the bottom when the last row fits on screen, and an empty or
 * missing adapter allows both. The class registers itself as the list's scroll listener and
 * forwards every scroll event to the listener given to setOnScrollListener. It also uses the
 * scroll state to send the last-item callback.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.sybelio.library.pulltorefresh.internal.Mode;

/**
 * 列表类(AbsListView)的下拉刷新: 按第一项/最后一项是否完整可见判断能否拉动，滑到最后一项时回调一次
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

    /**
     * 最后一项出现在屏幕上
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private boolean lastItemVisible;
    private int savedLastVisibleIndex = -1;
    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // This instance is the list's own scroll listener. Setting another listener directly on
        // the list would cut off last-item tracking, which is why setOnScrollListener only stores
        // the caller's listener for forwarding.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    public final ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL_SCROLL;
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * 清除记录的最后可见位置，数据刷新后最后一项可以再次回调
     */
    public void resetSavedLastVisibleIndex() {
        savedLastVisibleIndex = -1;
    }

    /**
     * 列表是否在顶部
     */
    public boolean isScrollToTop() {
        return isFirstItemVisible();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLastItemVisibleListener != null) {
            // True when the last or second-to-last row is shown: first 10, 9 visible and total 20
            // give 19 >= 19. It is only kept up to date while a last-item listener is set.
            lastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && onLastItemVisibleListener != null && lastItemVisible) {
            int lastIndex = view.getLastVisiblePosition();
            // Fires only after scrolling stops and once per distinct last visible position.
            if (lastIndex != savedLastVisibleIndex) {
                savedLastVisibleIndex = lastIndex;
                onLastItemVisibleListener.onLastItemVisible();
            }
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = getRefreshableView().getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Accepts a first visible position of 0 or 1 whose first child's top is at or below 0,
        // since the right side of the comparison is always zero.
        if (getRefreshableView().getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = getRefreshableView().getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= getRefreshableView().getTop() - getRefreshableView().getTop();
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = getRefreshableView().getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = getRefreshableView().getCount() - 1;
        final int lastVisiblePosition = getRefreshableView().getLastVisiblePosition();
        // The last visible position may be the last item or the one before it, and that row must
        // then end within the list's height.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - getRefreshableView().getFirstVisiblePosition();
            final View lastVisibleChild = getRefreshableView().getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= getRefreshableView().getHeight();
            }
        }
        return false;
    }
}
