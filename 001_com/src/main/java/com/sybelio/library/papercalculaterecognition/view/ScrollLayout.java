/*
 * Bottom sheet that slides between three stops by shifting its content with scrollTo, where
 * scrollY is the negative of the downward offset. The stop offsets come from the height in
 * onSizeChanged. Touch moves drag the content directly; on release, settle picks a stop and
 * smoothTo animates there through the Scroller, which computeScroll steps frame by frame. Every
 * scrollTo reports a progress value and the raw offset to the listener, and onScrollFinished fires
 * when a stop is reached.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 描述: 从底部拉出的面板，三个停靠位置:
 * CLOSED 完全展开(顶到最上)，OPENED 展开一半，EXIT 收到底部只露出一条。
 * 面板内的 OrcWebView 在 attach 时通过 setAssociatedWebView 关联上来，
 * 面板完全展开且网页没滚到顶时，拖动交给网页。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * progress: -1 完全收起到底部，0 半展开，1 完全展开
         */
        void onScrollProgressChanged(float progress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private static final int SCROLL_DURATION = 300;
    private static final int MIN_FLING_VELOCITY = 800;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;

    private OnScrollChangedListener listener;
    private OrcWebView associatedWebView;
    /**
     * Set as soon as smoothTo starts, so it names the target stop even while the animation is
     * still running.
     */
    private Status currentStatus = Status.OPENED;

    // 三个停靠位置对应的 scrollY(向下偏移为负值)
    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    /**
     * False until the first size is known; scrollTo sends no callbacks before then.
     */
    private boolean offsetsReady = false;

    private boolean scrollFinished = true;
    private boolean isDragging = false;
    private float lastY;
    private float downY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 半展开停在一半高度，收起时只留 1/8
        minOffset = 0;
        // For a height of 800 the stops sit at offsets 0, 400 and 700, which are scrollY 0, -400
        // and -700.
        maxOffset = h / 2;
        exitOffset = h - h / 8;
        boolean first = !offsetsReady;
        offsetsReady = true;
        // Snaps to the current stop on the first size and whenever no animation is running; a
        // running animation keeps its own path.
        if (first || scrollFinished) {
            scrollTo(0, -offsetOf(currentStatus));
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setAssociatedWebView(OrcWebView webView) {
        this.associatedWebView = webView;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * 滚动动画是否已经停下
     */
    public boolean getScrollFinished() {
        return scrollFinished;
    }

    public void scrollToOpen() {
        smoothTo(Status.OPENED);
    }

    public void scrollToClose() {
        smoothTo(Status.CLOSED);
    }

    public void scrollToExit() {
        smoothTo(Status.EXIT);
    }

    private int offsetOf(Status status) {
        switch (status) {
            case CLOSED:
                return minOffset;
            case EXIT:
                return exitOffset;
            case OPENED:
            default:
                return maxOffset;
        }
    }

    private void smoothTo(Status status) {
        currentStatus = status;
        int target = -offsetOf(status);
        int dy = target - getScrollY();
        // Already at the stop, so the finish is reported now, since no scroll will run to report
        // it later.
        if (dy == 0) {
            scrollFinished = true;
            if (listener != null) {
                listener.onScrollFinished(currentStatus);
            }
            return;
        }
        scrollFinished = false;
        scroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        // invalidate leads to a draw, which calls computeScroll to start stepping the scroller.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                onSmoothScrollEnd();
            }
        } else if (!scrollFinished && !isDragging) {
            onSmoothScrollEnd();
        }
    }

    private void onSmoothScrollEnd() {
        // Makes sure each scroll reports its finish at most once.
        if (scrollFinished) {
            return;
        }
        scrollFinished = true;
        if (listener != null) {
            listener.onScrollFinished(currentStatus);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (listener == null || !offsetsReady) {
            return;
        }
        int offset = -y;
        float progress;
        if (offset <= maxOffset) {
            // Progress runs from 1 to 0 above the half stop and from 0 to -1 below it. With stops
            // 0, 400 and 700, offset 100 gives 0.75 and offset 550 gives -0.5. Equal stops give 0
            // instead of dividing by zero.
            progress = maxOffset == minOffset ? 0 : (float) (maxOffset - offset) / (maxOffset - minOffset);
        } else {
            progress = exitOffset == maxOffset ? 0 : -(float) (offset - maxOffset) / (exitOffset - maxOffset);
        }
        listener.onScrollProgressChanged(progress);
        listener.onChildScroll(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The distance is measured from the down point, not from the last move.
                if (Math.abs(dy) > touchSlop) {
                    // 完全展开时，向上拖或网页还能往上滚，交给网页
                    if (currentStatus == Status.CLOSED
                            && (dy < 0 || (associatedWebView != null && associatedWebView.getScrollY() > 0))) {
                        return false;
                    }
                    isDragging = true;
                    // Deltas start from here, so the first move in onTouchEvent does not jump by
                    // the slop already travelled.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claiming the down keeps the later moves coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                isDragging = true;
                scrollFinished = false;
                // Moving the finger down makes delta negative and scrollY smaller, so the panel
                // moves down. For example, scrollY -400 and a 30 px downward move give -430, which
                // is then kept between -700 and 0 for a height of 800.
                int delta = (int) (lastY - event.getY());
                lastY = event.getY();
                int target = getScrollY() + delta;
                if (target > -minOffset) {
                    target = -minOffset;
                } else if (target < -exitOffset) {
                    target = -exitOffset;
                }
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second and positive when the finger moves down. The
                // tracker is recycled here and obtained again on the next event.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                isDragging = false;
                settle(velocity);
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 快速滑动按方向停到下一档，否则停到最近的一档
     */
    private void settle(float velocity) {
        int offset = -getScrollY();
        if (Math.abs(velocity) > MIN_FLING_VELOCITY) {
            if (velocity > 0) {
                // A downward fling goes to the half stop from above it and to EXIT otherwise. An
                // upward fling goes to the half stop from below it and to CLOSED otherwise, so
                // offset 300 with velocity -1200 lands on CLOSED.
                smoothTo(offset < maxOffset ? Status.OPENED : Status.EXIT);
            } else {
                smoothTo(offset > maxOffset ? Status.OPENED : Status.CLOSED);
            }
            return;
        }
        Status nearest = Status.CLOSED;
        int best = Math.abs(offset - minOffset);
        // Strict comparisons break ties toward CLOSED, then OPENED. At height 800 and offset 560,
        // the distances 560, 160 and 140 pick EXIT.
        if (Math.abs(offset - maxOffset) < best) {
            nearest = Status.OPENED;
            best = Math.abs(offset - maxOffset);
        }
        if (Math.abs(offset - exitOffset) < best) {
            nearest = Status.EXIT;
        }
        smoothTo(nearest);
    }
}
