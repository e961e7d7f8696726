/*
 * Wraps RecyclerView so touch handling can be switched off: while isStopTouch is true,
 * onTouchEvent consumes every event without passing it on, so the list neither scrolls nor reacts
 * to drags.
 */
package com.sybelio.middle.student.dubbing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChangeTouchRecyclerView extends RecyclerView {


    public ChangeTouchRecyclerView(Context context) {
        super(context);
    }

    public ChangeTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isStopTouch = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(isStopTouch) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Has the same effect as writing the public isStopTouch field directly.
     */
    public void setStopTouchScroll(boolean isStop) {
        isStopTouch = isStop;
    }
}
