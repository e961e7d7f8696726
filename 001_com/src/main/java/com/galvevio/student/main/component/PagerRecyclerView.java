/*
 * A horizontal RecyclerView that moves one page at a time, where a page is one adapter item and
 * the page width is the measured view width. Each touch event goes to a gesture detector before
 * normal RecyclerView handling. A fling steps currentPosition by one and scrolls to that page,
 * while a slow drag records its net direction and distance. When scrolling goes idle, the selected
 * page is reported, and if no fling happened a delayed runnable settles the drag. The settle step
 * either scrolls back or finishes the move to the next page, depending on whether the drag passed
 * half the width.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagerRecyclerView extends RecyclerView {

    /**
     * Wait after going idle before settling a slow drag; a new touch within this time cancels the
     * settle in onDown.
     */
    private static final int SETTLE_DELAY_MS = 150;

    /**
     * Index of the page treated as selected; changed by flings, the next/previous methods and the
     * settle runnable, and kept within 0..itemCount-1.
     */
    private int currentPosition = 0;
    private int lastSelectedPosition = 0;
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Net horizontal drag of the current gesture in pixels, positive when the finger moved left;
     * reset on each down.
     */
    private float scrollOffset;
    /**
     * Set by a fling and cleared on each down; while true, going idle does not post the settle
     * runnable.
     */
    private boolean flinging = false;

    private Handler handler;
    private PostDelayRunnable settleRunnable;

    private Direction direction = Direction.STATIC;

    private GestureDetectorCompat gestureDetector;

    private PageGestureListener pageGestureListener;

    private OnPageSelectedListener pageSelectedListener;

    private Interpolator interpolator;

    public PagerRecyclerView(Context context) {
        this(context, null);
    }

    public PagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetectorCompat(context, new MyGestureListener());

        addOnScrollListener(new MyOnScrollListener());

        handler = new PostDelayHandle();

        settleRunnable = new PostDelayRunnable();

        interpolator = new DecelerateInterpolator();

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        viewHeight = MeasureSpec.getSize(heightSpec);
        // The width from the spec is used as the page width for the half-page test in the settle
        // runnable.
        viewWidth = MeasureSpec.getSize(widthSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can track down, scroll, fling and tap, and the
        // list still scrolls normally.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public PagerRecyclerView setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;

        return this;
    }

    public PagerRecyclerView setPageGestureListener(PageGestureListener pageGestureListener) {
        this.pageGestureListener = pageGestureListener;

        return this;
    }


    @Override
    public void smoothScrollBy(int dx, int dy) {
        // After the pixel scroll starts, a scroll to currentPosition is also requested, so the
        // target page comes from currentPosition.
        super.smoothScrollBy(dx, dy);
        smoothScrollToPosition(currentPosition);
    }

    /**
     * 跳转到下一页
     */
    public void smoothScrollToNextPosition() {
        // Requires an adapter to be set; on the last page nothing happens.
        if (currentPosition < getAdapter().getItemCount() - 1) {
            smoothScrollToPosition(++currentPosition);
        }
    }

    /**
     * 跳转到上一页
     */
    public void smoothScrollToPreviousPosition() {
        if (currentPosition > 0) {
            smoothScrollToPosition(--currentPosition);
        }
    }

    class PostDelayHandle extends Handler {
    }

    public static abstract class PageGestureListener {
        /**
         * 当故事片在滑动中
         *
         * @param distanceX 滑动的距离
         */
        public void onPageScrolling(float distanceX) {

        }

        /**
         * 当点击Page
         * @param position 点击某一项的position
         */
        public void onPageSingleTab(int position) {

        }

    }

    public interface OnPageSelectedListener {

        void onPageSelected(int position, boolean isDiff);

    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent e) {

            flinging = false;
            // A new touch cancels any pending settle so it cannot act on the new gesture.
            handler.removeCallbacks(settleRunnable);

            scrollOffset = 0F;

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            flinging = true;
            // The sign of e1.x − e2.x gives the fling direction: a finger moving left advances a
            // page and a finger moving right goes back one, each within the item range.
            if (((e1.getX() - e2.getX()) > 0) && currentPosition < getAdapter().getItemCount() - 1) {
                ++currentPosition;
            } else if (((e2.getX() - e1.getX()) > 0) && currentPosition > 0) {
                --currentPosition;
            }

            smoothScrollToPosition(currentPosition);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Direction compares the gesture start with the current point, so it is the net
            // direction of the whole drag rather than the last step.
            if (e1.getX() - e2.getX() > 0) {
                direction = Direction.LEFT;
            } else if (e1.getX() - e2.getX() < 0) {
                direction = Direction.RIGHT;

            } else {
                direction = Direction.STATIC;
            }

            // distanceX is the step since the previous onScroll, so the sum is the net drag
            // distance.
            scrollOffset += distanceX;

            if (pageGestureListener != null){
                pageGestureListener.onPageScrolling(distanceX);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if (pageGestureListener != null){
                pageGestureListener.onPageSingleTab(currentPosition);
            }

            return super.onSingleTapUp(e);
        }
    }

    /**
     * 滑动方向
     */
    private enum Direction {
        LEFT, RIGHT, STATIC
    }

    class MyOnScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // isDiff is true only when the page differs from the one reported at the last idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(
                            currentPosition,
                            lastSelectedPosition != currentPosition);
                }
                lastSelectedPosition = currentPosition;

                if (!flinging) {
                    handler.postDelayed(settleRunnable, SETTLE_DELAY_MS);
                }
            }
        }
    }

    class PostDelayRunnable implements Runnable {
        @Override
        public void run() {

            scrollOffset = Math.abs(scrollOffset);

            // Example with viewWidth 1080: an offset of 300 is within 540, so a LEFT drag scrolls
            // back by -300. An offset of 600 moves a LEFT drag to the next page and scrolls by the
            // remaining 480.
            if (scrollOffset <= viewWidth / 2F) {
                if (direction == Direction.LEFT) {
                    smoothScrollBy((int) (-scrollOffset), 0);
                } else if (direction == Direction.RIGHT) {
                    smoothScrollBy((int) (scrollOffset), 0);
                }
            } else {
                if (direction == Direction.LEFT) {
                    currentPosition = Math.min(currentPosition + 1, getAdapter().getItemCount() - 1);
                    smoothScrollBy((int) (viewWidth - scrollOffset), 0);
                } else if (direction == Direction.RIGHT) {
                    currentPosition = Math.max(currentPosition - 1, 0);
                    smoothScrollBy((int) (scrollOffset - viewWidth), 0);
                }
            }
            flinging = true;
        }
    }

}
