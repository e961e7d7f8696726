/*
 * An EditText inside a scrolling parent that keeps touch scrolling for itself while its text can
 * scroll, and hands the gesture back to the parent once the text reaches its top or bottom. Every
 * measure and layout pass recomputes canScroll and scrollRange. onScrollChanged marks when an edge
 * is reached. After that, dispatchTouchEvent turns the rest of the gesture into ACTION_CANCEL
 * until the next ACTION_DOWN clears the mark.
 */
package com.sybelio.expandhomework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可在滚动容器内上下滚动的输入框
 *
 */

@SuppressLint("AppCompatCustomView")
public class EditTextViewWithScrollView extends EditText {

    /**
     * Recomputed on every measure and layout; onTouchEvent reads it to decide who may intercept.
     */
    private boolean canScroll;
    /**
     * Vertical distance the text can scroll: the text layout height minus the inner height of the
     * view. It is negative when the text is shorter than the box.
     */
    private int scrollRange;
    // scrolledToEdge：标识滚动是否到达上下边沿
    private boolean scrolledToEdge = false;

    public EditTextViewWithScrollView(Context context) {
        super(context);
        init();
    }

    public EditTextViewWithScrollView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextViewWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        canScroll = checkCanScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = checkCanScroll();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz,
                                   int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // 滚动到达上下边沿时允许父布局拦截触摸事件
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
    }

    /**
     * 判断文本内容是否可上下滚动，同时记录可滚动范围
     */
    private boolean checkCanScroll() {
        Editable mText = getText();
        // Empty text returns false and leaves scrollRange at its previous value.
        if (mText == null || getText().toString().length() == 0) {
            return false;
        }
        int offset = getScrollY();
        // Example: a 600px text layout in a 300px view with 20px top and bottom padding gives 600
        // - (300 - 40) = 340.
        int height = getLayout().getHeight()
                - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        scrollRange = height;
        if (0 == scrollRange) {
            return false;
        }
        // At offset 0 this is true only when the range is above 1, so text that fits the box
        // returns false.
        if (offset > 0 || offset < height - 1) {
            return true;
        }
        return false;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 到达边沿后，将本次触摸的后续事件改为CANCEL事件传递
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrolledToEdge = false;
        }
        if (scrolledToEdge) {
            // The same event object is rewritten, so this view's own handling receives a cancel
            // for the rest of the gesture.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = super.onTouchEvent(event);
        // 可滚动且未到达上下边沿时，禁止父布局拦截触摸事件；不可滚动时允许父布局拦截
        if (canScroll) {
            if (!scrolledToEdge) {
                // Keeps the parent from stealing the gesture while there is still text to scroll
                // through.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return consume;
    }


}
