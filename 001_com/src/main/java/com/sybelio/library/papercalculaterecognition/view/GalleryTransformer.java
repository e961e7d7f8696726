package com.sybelio.library.papercalculaterecognition.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look for the math book card pager: the centred card is full size and opaque, its
 * neighbours shrink towards the small scale and fade towards the small alpha.
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    private float smallScale = 1f;
    private float smallAlpha = 1f;

    /**
     * @param scale size of a card one page away from the centre, e.g. 0.8
     * @param alpha opacity of a card one page away from the centre, e.g. 0.6
     */
    public void setSmallViewInfo(float scale, float alpha) {
        this.smallScale = scale;
        this.smallAlpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - smallScale) * offset;
        float alpha = 1f - (1f - smallAlpha) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(alpha);
    }
}
