/*
 * Switches the pager's gesture handling on or off and keeps it from crashing. While the flag is
 * set, both the intercept and the touch callbacks return false, so the pager neither takes a
 * gesture from its children nor scrolls. Otherwise both defer to ViewPager, and an
 * IllegalArgumentException becomes a printed stack trace and a false result.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 与缩放图片等控件一起使用时，多指触摸会抛 IllegalArgumentException，这里吞掉。
 * setInterceptViewPager(true) 时 ViewPager 不再响应滑动(由上层浮层处理触摸)。
 */
public class ViewPagerFixed extends ViewPager {

    /**
     * Starts false and is read on every event, so a change applies from the next touch.
     */
    private boolean interceptViewPager = false;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptViewPager(boolean intercept) {
        this.interceptViewPager = intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptViewPager) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptViewPager) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
