/*
 * Horizontal paging list that snaps to one item at a time, shrinks the height of the items beside
 * the centred one according to how far the user has scrolled, and reports the centred position to
 * a listener once scrolling stops. onScrolled keeps a running X offset in totalScrollX, which both
 * the scaling and the border check read, and the page width is taken from the first attached
 * child. The snap helper's zero-distance flag is set from that border check each time scrolling
 * goes idle, and cleared on any other scroll state.
 */
package com.galvevio.student.main.component.RecyclerViewPager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPositionListener {
        void onPosition(int index);
    }

    /**
     * Sum of every dx seen by onScrolled; only onScrolled and reset() change it.
     */
    private int totalScrollX; //总体X轴位移
    /**
     * Last position requested through scrollToPosition or smoothScrollToPosition;
     * getCurrentPosition falls back to it when no centred child is found.
     */
    private int currentPosition; //当前位置
    private CustomLinearSnapHelper snapHelper;
    private OnPositionListener positionListener;
    /**
     * Height scale for a neighbour sitting exactly beside the centre; captured from getScale()
     * once, in init.
     */
    private float scaleFactor;
    private int borderWidth;
    private static final String TAG = RecyclerViewPager.class.getSimpleName();

    public class CustomLinearSnapHelper extends LinearSnapHelper {
        boolean noNeedToScroll = false;

        @Override
        public int[] calculateDistanceToFinalSnap(
                @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            // Returning a zero distance lets the snap step finish without moving the list.
            if (noNeedToScroll) {
                return new int[]{0, 0};
            }
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }

        public void setNoNeedToScroll(boolean noNeedToScroll) {
            this.noNeedToScroll = noNeedToScroll;
        }
    }


    public RecyclerViewPager(Context context) {
        this(context, null, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getScale() runs here from the constructor, before any subclass fields are initialised,
        // so an override must return a value that does not depend on its own instance fields.
        scaleFactor = getScale();
        setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration());
        snapHelper = new CustomLinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) { //滑动结束
                    // The flag decides whether the next snap distance is forced to zero.
                    snapHelper.setNoNeedToScroll(isAtBorder()); //检查是否滑动到边界
                    if (null != positionListener) {
                        positionListener.onPosition(getCurrentPosition()); //当滑动结束时，获取当前位置
                    }
                } else {
                    snapHelper.setNoNeedToScroll(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Must come before updateChildScales, which derives its progress from this total.
                totalScrollX += dx;
                updateChildScales();
            }
        });
    }

    private boolean isAtBorder() {
        // Example: pages 600 px wide and 5 items give border offsets of 0 and 2400.
        return totalScrollX == 0 || totalScrollX == getScrollOffsetForPosition(getItemCount() - 1);
    }

    private int getPagerWidth() {
        // Uses the first attached child's width as the width of every page; returns 0 when nothing
        // is attached.
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    private int getScrollOffsetForPosition(int position) {
        return getPagerWidth() * position;
    }

    /**
     * 更新Item的尺寸
     */
    private void updateChildScales() {
        int position = getCurrentPosition();
        int pagerWidth = getPagerWidth();
        // Distance from the current page's start, turned into a fraction of a page. Example:
        // scaleFactor 0.8, width 600, position 2 and totalScrollX 1350 give offset 150 and
        // progress 0.25, so the centre is scaled to 0.95 and each neighbour to 0.85.
        double scrollOffset = Math.abs(totalScrollX - position * pagerWidth);
        double progress = scrollOffset * 1.0 / pagerWidth;
        float clampedProgress = (float) Math.max(progress, 0.0001);
        View left = null;
        View center = null;
        View right = null;
        if (position > 0) {
            left = getLayoutManager().findViewByPosition(position - 1);
        }
        center = getLayoutManager().findViewByPosition(position);
        // Neighbours are looked up only inside the adapter's range; any that are not attached come
        // back null and are skipped below.
        if (position < getAdapter().getItemCount() - 1) {
            right = getLayoutManager().findViewByPosition(position + 1);
        }

        if (left != null) {
            left.setScaleY((1 - scaleFactor) * clampedProgress + scaleFactor);
        }
        if (center != null) {
            center.setScaleY((scaleFactor - 1) * clampedProgress + 1);
        }
        if (right != null) {
            right.setScaleY((1 - scaleFactor) * clampedProgress + scaleFactor);
        }
    }

    protected float getScale() {
        return 0.80f;
    }

    public int getCurrentPosition() {
        int params = 0;
        if (getLayoutManager().canScrollHorizontally()) {
            params = ViewUtils.getCenterXChildPosition(this);
        } else {
            params = ViewUtils.getCenterYChildPosition(this);
        }
        // A negative result from ViewUtils is replaced by the last requested position.
        return params < 0 ? currentPosition : params;
    }

    private int getItemCount() {
        return getAdapter().getItemCount();
    }

    /**
     * Jumps to the first item, zeroes the running offset that scrolling would otherwise have kept,
     * and restores the scales for that offset.
     */
    public void reset() {
        scrollToPosition(0);
        totalScrollX = 0;
        updateChildScales();
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    /**
     * Read by ItemDecoration whenever it computes item offsets.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setOnPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        currentPosition = position;
        super.smoothScrollToPosition(position);
    }

    //左右边距
    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item gets a left gap and only the last a right gap; with a single
            // item the else-if gives it only the left one.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = borderWidth;
            } else if (parent.getChildAdapterPosition(view) == getItemCount() - 1) {
                outRect.right = borderWidth;
            }
        }
    }
}
