/*
 * A ViewPager whose swipe paging can be switched off and which reports whether a touch is in
 * progress. When pagingEnabled is false, both touch hooks return false without running the
 * ViewPager logic, so swipes neither intercept nor drag pages. reflectToModifyScrollSpeed
 * separately replaces the pager's internal scroller to change page-scroll animation.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.galvevio.common.component.viewpager.SpeedAdaptScroller;

import java.lang.reflect.Field;

/**
 * 可禁用手势翻页的ViewPager
 */
public class PagingEnabledViewPager extends ViewPager {
    
    private boolean pagingEnabled = true;
    /**
     * Updated only in onTouchEvent, so touches consumed by children without the pager taking over
     * never set it.
     */
    private boolean touching = false;
    
    public PagingEnabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PagingEnabledViewPager(Context context) {
        this(context, null);
    }
    
    public boolean isTouching(){
        return touching;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The switch runs before the paging check, so touching is tracked even while paging is
        // disabled. Other actions, such as a secondary pointer going up, leave it unchanged.
        switch(ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case 7://MotionEvent.ACTION_HOVER_MOVE:
                touching = true;
                break;
            case 9://MotionEvent.ACTION_HOVER_ENTER:
                touching = true;
                break;
            default:
                break;
        }
        return pagingEnabled && super.onTouchEvent(ev);
    }
    
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
    
    /**
     * 反射修改ViewPager的滚动速度
     */
    public void reflectToModifyScrollSpeed() {
        // The replacement uses an accelerating curve, with 600 passed to setScrollDuration.
        SpeedAdaptScroller scroller = new SpeedAdaptScroller(getContext(), new AccelerateInterpolator());
        scroller.setScrollDuration(600);
        // If the private field cannot be found or set, the stack trace is printed and the pager
        // keeps its default scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
