/*
 * Receives the page scroll, selection and scroll-state events that BaseMultiViewPager forwards
 * from its inner ViewPager.
 */
package com.galvevio.common.component.viewpager;

public interface BaseMultiViewPagerStateListener{

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

}
