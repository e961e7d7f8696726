/*
 * Holds two spinner ProgressBars as its own children next to a single content view, which
 * getTarget finds as the first child that is not a spinner. A vertical drag is taken over only
 * when the content cannot scroll further in that direction and the matching listener is set.
 * onTouchEvent then moves the content by half the finger distance and reports the distance to that
 * listener. A release past triggerDistance calls setRefreshing(true) or setLoadMore(true), which
 * shows the spinner and shifts the content by the spinner size, before the listener's callback
 * runs; a shorter release animates the content back. While either flag is set, all touch handling
 * is off until the host clears it.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Container that refreshes on a pull-down and loads more on a push-up of its content view.
 * While the user drags, the listeners get the drag distance and whether releasing now would
 * trigger; on release past the trigger distance a spinner stays at the top (refresh) or at the
 * bottom (load more) until setRefreshing(false) / setLoadMore(false).
 */
public class SszSwipeRefreshLayout extends FrameLayout {

    /**
     * Content moves half as far as the finger: a 200px drag moves it 100px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar headerView;
    private final ProgressBar footerView;
    /**
     * Movement within the touch slop is not treated as a drag.
     */
    private final int touchSlop;
    private final int spinnerSize;
    /**
     * For example, 128px at density 2, which takes a 256px finger drag at DRAG_RATE.
     */
    private final int triggerDistance;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean refreshing = false;
    private boolean loadingMore = false;

    private float initialDownY;
    private boolean beingPulled = false;
    private boolean beingPushed = false;
    private int dragDistance = 0;

    public SszSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SszSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        spinnerSize = (int) (40 * density);
        triggerDistance = (int) (64 * density);

        headerView = new ProgressBar(context);
        LayoutParams headerParams = new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerView.setVisibility(GONE);
        // Added through super.addView at the end of the child list and hidden until needed.
        super.addView(headerView, -1, headerParams);

        footerView = new ProgressBar(context);
        LayoutParams footerParams = new LayoutParams(spinnerSize, spinnerSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerView.setVisibility(GONE);
        super.addView(footerView, -1, footerParams);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        View target = getTarget();
        if (refreshing) {
            headerView.setVisibility(VISIBLE);
            // Brought to the front so the spinner draws above the content in the same frame
            // layout.
            headerView.bringToFront();
            if (target != null) {
                target.setTranslationY(spinnerSize);
            }
        } else {
            headerView.setVisibility(GONE);
            // The translation is kept while the other spinner still shows.
            if (target != null && !loadingMore) {
                target.setTranslationY(0);
            }
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        View target = getTarget();
        if (loadMore) {
            footerView.setVisibility(VISIBLE);
            footerView.bringToFront();
            if (target != null) {
                target.setTranslationY(-spinnerSize);
            }
        } else {
            footerView.setVisibility(GONE);
            if (target != null && !refreshing) {
                target.setTranslationY(0);
            }
        }
    }

    /**
     * The content is the first child that is not one of the two spinners.
     */
    private View getTarget() {
        // Spinners are skipped by identity rather than index because bringToFront reorders the
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // No interception while refreshing or loading, so a second refresh or load cannot begin.
        if (!isEnabled() || target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingPulled = false;
                beingPushed = false;
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialDownY;
                // canScrollVertically(-1) is false when the content is at its top, and only then
                // does pulling down start a refresh drag.
                if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) {
                    beingPulled = true;
                } else if (dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1)) {
                    beingPushed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingPulled = false;
                beingPushed = false;
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent.
        return beingPulled || beingPushed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                // Claiming the down event keeps later events coming here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialDownY;
                // The direction is also chosen here, for gestures that reach this view without
                // being intercepted.
                if (!beingPulled && !beingPushed) {
                    if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) {
                        beingPulled = true;
                    } else if (dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1)) {
                        beingPushed = true;
                    }
                }
                if (beingPulled) {
                    // Clamping at 0 keeps the content from moving the wrong way when the finger
                    // returns past its starting point.
                    dragDistance = (int) (Math.max(0, dy) * DRAG_RATE);
                    target.setTranslationY(dragDistance);
                    onRefreshListener.onPullDistance(dragDistance);
                    onRefreshListener.onPullEnable(dragDistance >= triggerDistance);
                } else if (beingPushed) {
                    dragDistance = (int) (Math.max(0, -dy) * DRAG_RATE);
                    target.setTranslationY(-dragDistance);
                    onLoadMoreListener.onPushDistance(dragDistance);
                    onLoadMoreListener.onPushEnable(dragDistance >= triggerDistance);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only ACTION_UP can trigger; a cancel always springs back.
                boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP && dragDistance >= triggerDistance;
                if (beingPulled) {
                    beingPulled = false;
                    if (trigger) {
                        // Set before the callback so the listener already sees isRefreshing() as
                        // true.
                        setRefreshing(true);
                        onRefreshListener.onRefresh();
                    } else {
                        target.animate().translationY(0).start();
                    }
                } else if (beingPushed) {
                    beingPushed = false;
                    if (trigger) {
                        setLoadMore(true);
                        onLoadMoreListener.onLoadMore();
                    } else {
                        target.animate().translationY(0).start();
                    }
                }
                // Reset so the next gesture starts from zero.
                dragDistance = 0;
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Pull-down callbacks: the drag distance in pixels, whether a release now would refresh, and
     * the refresh itself.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Push-up callbacks, the mirror of OnRefreshListener for loading the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
