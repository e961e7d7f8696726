package com.Vellavio.mobile.homework.middle.view.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner 翻页效果：当前页原大小，两侧的页按离中心的距离缩小到 {@link #MIN_SCALE}。
 */
public class ScalePageTransFormer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and -1 / 1 for the pages one step left / right.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
