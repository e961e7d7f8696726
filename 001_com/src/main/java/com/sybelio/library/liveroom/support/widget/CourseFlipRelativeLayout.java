/*
 * Watches touches to recognise one-finger horizontal or vertical drags and report them through
 * overridable hooks. Unless disableFlipEvent() returns true, onInterceptTouchEvent and
 * onTouchEvent both pass events to onProcessEvent. ACTION_DOWN records the start point, and each
 * ACTION_MOVE goes to determineDrag, which locks the gesture to one axis once movement passes 25
 * pixels. ACTION_UP or ACTION_CANCEL decides the flip and resets state through endDrag; a
 * horizontal drag ends in onFlip(LEFT or RIGHT), and either axis stamps the time that hiteTestFlip
 * reads. onProcessEvent returns false on every path, so child views keep receiving the events.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.meta.FlipEvent;

public class CourseFlipRelativeLayout extends CourseRelativeLayout {

    //横屏 竖屏
    public enum FlipState {NONE, LANDSCAPE, PORTRAIT}

    /**
     * Id of the pointer that went down. INVALID_POINTER (-1) means no gesture is tracked, and
     * getPointerIndex or endDrag put it back to that value.
     */
    protected int mActivePointerId = -1;
    private float mInitialMotionX, mInitialMotionY;
    /**
     * mLastMotion* is the reference point for the 25-pixel threshold and advances only when a move
     * crosses it on one axis. mLastTouch* is the position of the previous move event, used for
     * per-step offsets.
     */
    private float mLastMotionX, mLastMotionY, mLastTouchX, mLastTouchY;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    /**
     * Set when a single step exceeds the threshold on both axes. The next event other than
     * ACTION_DOWN then concludes the gesture, firing onFlip if a horizontal drag was already under
     * way.
     */
    private boolean mIsUnableToDrag = false;
    private boolean mIsBeingDragged = false;
    private FlipState flipOrientation = FlipState.NONE;
    private static final int INVALID_POINTER = -1;
    private long lastFlipEventTime = 0l;

    /**
     * True while less than 1000 ms have passed since a landscape or portrait drag was last
     * concluded.
     */
    public boolean hiteTestFlip() {
        return System.currentTimeMillis() - lastFlipEventTime < 1000l;
    }

    public CourseFlipRelativeLayout(Context context) {
        super(context);
    }

    public CourseFlipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseFlipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseFlipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Hook for subclasses: returning true sends every touch straight to the plain RelativeLayout
     * handling and skips flip detection.
     */
    public boolean disableFlipEvent() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disableFlipEvent()) {
            return super.onInterceptTouchEvent(event);
        } else {
            return onProcessEvent(event);
        }
    }

    public boolean onProcessEvent(MotionEvent event) {
        final int action = event.getAction();

        // gesture finished, or the drag was rejected: evaluate and reset
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                || (action != MotionEvent.ACTION_DOWN && mIsUnableToDrag)) {
            // Only a drag already locked to an axis produces a result; a tap or a rejected
            // diagonal move just resets.
            if (mIsBeingDragged) {
                final int activePointerId = mActivePointerId;
                final int pointerIndex = getPointerIndex(event, activePointerId);
                if (activePointerId == INVALID_POINTER || pointerIndex == INVALID_POINTER) {
                    endDrag();
                } else {
                    final float x = event.getX(pointerIndex);
                    // The direction comes from the total displacement since ACTION_DOWN, not from
                    // the last step. For example, down at x=100, lock at x=130 and release at x=90
                    // gives diffX=-10 and onFlip(LEFT). A release exactly at the starting x fires
                    // no flip but still stamps the time.
                    float diffX = x - mInitialMotionX;

                    //水平滑动
                    if (FlipState.LANDSCAPE.equals(flipOrientation)) {
                        lastFlipEventTime = System.currentTimeMillis();
                        if (diffX > 0) {//向右滑动的
                            LiveLog.d("onProcessEvent", "向右滑...");
                            onFlip(FlipEvent.RIGHT);
                        } else if (diffX < 0) {//向左滑动的
                            LiveLog.d("onProcessEvent", "向左滑...");
                            onFlip(FlipEvent.LEFT);
                        }
                    } else if (FlipState.PORTRAIT.equals(flipOrientation)) {
                        lastFlipEventTime = System.currentTimeMillis();
                    }
                }
            }
            // Runs even when no drag was active, so the next gesture starts from NONE. After a
            // rejected drag it also clears mActivePointerId, so the MOVE case below is skipped
            // until the next ACTION_DOWN.
            endDrag();
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                  /*
                 * Remember where the motion event started
                 */
                mActivePointerId = event.getPointerId(event.getActionIndex());
                if (mActivePointerId == INVALID_POINTER) {
                    break;
                }

                // The initial, last-motion and last-touch points all start at the down position,
                // so the first move is measured from here.
                mLastTouchX = mLastMotionX = mInitialMotionX = event.getX(event.getActionIndex());
                mLastTouchY = mLastMotionY = mInitialMotionY = event.getY(event.getActionIndex());
                LiveLog.d("onProcessEvent", "ACTION_DOWN：" + mActivePointerId);
                mIsBeingDragged = false;
                mIsUnableToDrag = false;
                flipOrientation = FlipState.NONE;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId != INVALID_POINTER) {
                    LiveLog.d("onProcessEvent", "ACTION_MOVE：" + mActivePointerId);
                    determineDrag(event);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableFlipEvent()) {
            return super.onTouchEvent(ev);
        } else if (onProcessEvent(ev)) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Empty hooks for subclasses. In both drag callbacks the first offset is the change since the
     * previous move event and the second is the change since ACTION_DOWN, along the locked axis.
     */
    public void onFlipDragStart(FlipState orentation, float totalOffset, float diff) {

    }

    public void onFlipDraging(FlipState orentation, float totalOffset, float diff) {

    }

    public void onFlip(FlipEvent event) {

    }

    /**
     * Example: down at (100,100), then a move to (130,110) gives xDiff 30 > 25 and yDiff 10 <= 25,
     * so the drag locks to LANDSCAPE and onFlipDragStart receives 30 and 30. A move to (130,130)
     * instead puts both diffs above 25 and marks the gesture unable to drag.
     */
    private void determineDrag(MotionEvent event) {
        final int activePointerId = this.mActivePointerId;
        final int pointerIndex = getPointerIndex(event, activePointerId);
        if (activePointerId == INVALID_POINTER || pointerIndex == INVALID_POINTER) {
            return;
        }
        final float x = event.getX(pointerIndex);
        final float dx = x - mLastMotionX;
        final float xDiff = Math.abs(dx);
        final float y = event.getY(pointerIndex);
        final float dy = y - mLastMotionY;
        final float yDiff = Math.abs(dy);

        // Once the drag is locked, every move reports progress before the threshold checks, using
        // x offsets for LANDSCAPE and y offsets otherwise.
        if (mIsBeingDragged) {
            if (FlipState.LANDSCAPE.equals(flipOrientation)) {
                onFlipDraging(flipOrientation, x - mLastTouchX, x - mInitialMotionX);
            } else {
                onFlipDraging(flipOrientation, y - mLastTouchY, y - mInitialMotionY);
            }

        }

        if (xDiff > MIN_DISTANCE_FOR_FLING) {
            if (yDiff > MIN_DISTANCE_FOR_FLING) {
                mIsUnableToDrag = true;
            } else {
                // The axis is chosen once per gesture; later threshold crossings only advance
                // mLastMotion.
                if (FlipState.NONE.equals(flipOrientation)) {
                    flipOrientation = FlipState.LANDSCAPE;
                    startDrag();
                    onFlipDragStart(flipOrientation, x - mLastTouchX, x - mInitialMotionX);
                }
                mLastMotionX = x;
                mLastMotionY = y;
            }
            mLastTouchX = x;
            mLastTouchY = y;
            return;
        }
        if (yDiff > MIN_DISTANCE_FOR_FLING) {
            if (xDiff > MIN_DISTANCE_FOR_FLING) {
                mIsUnableToDrag = true;
            } else {
                if (FlipState.NONE.equals(flipOrientation)) {
                    flipOrientation = FlipState.PORTRAIT;
                    startDrag();
                    onFlipDragStart(flipOrientation, y - mLastTouchY, y - mInitialMotionY);
                }
                mLastMotionX = x;
                mLastMotionY = y;
            }
        }
        LiveLog.d("onProcessEvent", "mLastTouchX：" + x);
        mLastTouchX = x;
        mLastTouchY = y;
    }

    private void startDrag() {
        mIsBeingDragged = true;
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        mActivePointerId = INVALID_POINTER;
        flipOrientation = FlipState.NONE;
    }

    /**
     * Also resets mActivePointerId when the pointer is missing from the event, so later moves are
     * ignored.
     */
    private int getPointerIndex(MotionEvent ev, int id) {
        int activePointerIndex = ev.findPointerIndex(id);
        if (activePointerIndex == -1) {
            mActivePointerId = INVALID_POINTER;
        }
        return activePointerIndex;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
