package com.galvevio.base.component.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Layout that lets the user drag its content to the right from the left edge. Released past a
 * third of the width (or flung to the right), the content slides out and the listener's
 * onSwipeBack is called; otherwise it slides back. The gesture is on until setEnableGesture(false).
 */
public class BaseSwipeBackLayout extends FrameLayout {

    private static final float SWIPE_BACK_FACTOR = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private OnSwipeBackListener swipeBackListener;
    private boolean enableGesture = true;
    private View contentView;
    private int contentLeft;
    private boolean finishing = false;

    public BaseSwipeBackLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /**
     * The child that the edge drag moves. Without one, the top child is dragged.
     */
    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * Puts a dragged content back at its place, e.g. after its screen was shown again or closed.
     */
    public void resetDrag() {
        finishing = false;
        dragHelper.abort();
        if (contentView != null && contentView.getLeft() != 0) {
            contentView.offsetLeftAndRight(-contentView.getLeft());
        }
        contentLeft = 0;
    }

    /**
     * Called when the drag handling fails on a touch event; the event is then left unhandled.
     */
    protected void onError(Exception e) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            onError(e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps a dragged content where the user left it when a layout pass runs mid-drag.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (finishing) {
            finishing = false;
            if (swipeBackListener != null) {
                swipeBackListener.onSwipeBack();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            } else if (getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(getChildCount() - 1), pointerId);
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (contentView == null) {
                contentView = capturedChild;
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean back = xvel > 1000 || releasedChild.getLeft() > getWidth() * SWIPE_BACK_FACTOR;
            int finalLeft = back ? getWidth() : 0;
            finishing = back;
            dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            invalidate();
        }
    }

    public interface OnSwipeBackListener {
        void onSwipeBack();
    }
}
