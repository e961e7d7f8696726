/*
 * Variant of the horizontal pager whose side items keep full height, because a scale of 1 makes
 * each of the parent's scale formulas give 1.
 */
package com.galvevio.student.main.component.RecyclerViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class NoScaleRecyclerViewPager extends RecyclerViewPager {
    public NoScaleRecyclerViewPager(Context context) {
        super(context);
    }

    public NoScaleRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScaleRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getScale() {
        return 1f;
    }
}
