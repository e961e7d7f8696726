/*
 * Pager adapter over a fixed list of page views in which each view is its own key, so
 * isViewFromObject compares identity.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MiddleHomeworkPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public MiddleHomeworkPagerAdapter(List<View> items) {
        pages = items;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Nothing is removed when the page list is null or empty.
        if (pages == null || pages.size() == 0) {
            return;
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged, so
        // a list swapped in with setPages takes effect.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The view just added at index 0 is returned as its own key and later passed to
        // destroyItem.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPages(List<View> pages) {
        this.pages = pages;
    }
}
