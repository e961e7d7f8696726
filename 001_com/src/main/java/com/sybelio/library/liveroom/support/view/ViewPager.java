/*
 * Subclass of the androidx ViewPager that passes both constructors straight to it and adds no
 * behaviour of its own.
 */
package com.sybelio.library.liveroom.support.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播课用的 ViewPager，即 androidx ViewPager（布局里以本类名引用）。
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
