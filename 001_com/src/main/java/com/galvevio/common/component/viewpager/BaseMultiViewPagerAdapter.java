/*
 * PagerAdapter that uses each BaseMultiPagerItem's own view as its page. instantiateItem adds the
 * view, records it in a view-to-item map and calls onInstantiate. destroyItem removes the view and
 * calls onDestroy on the item found through that map. The view itself is the key object, and
 * isViewFromObject matches it by identity.
 */
package com.galvevio.common.component.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMultiViewPagerAdapter extends PagerAdapter {

    /**
     * With the list constructor this is the caller's list, not a copy, and setMultiPagerItemList
     * clears and refills it.
     */
    private List<BaseMultiPagerItem> pagerItems;

    private final Map<View, BaseMultiPagerItem> instantiatedItems = new HashMap<>();

    public BaseMultiViewPagerAdapter(){
        pagerItems = new ArrayList<>();
    }

    public BaseMultiViewPagerAdapter(List<BaseMultiPagerItem> pagerItems) {
        this.pagerItems = pagerItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks up by the page's key view, so the list may have changed since the page was created.
        View view = (View) object;
        container.removeView(view);
        BaseMultiPagerItem item = instantiatedItems.remove(view);
        if (item != null) {
            item.onDestroy();
        }
    }

    @Override
    public int getCount() {
        return pagerItems == null ? 0 : pagerItems.size();
    }

    public List<BaseMultiPagerItem> getBaseMultiPagerItemList(){
        return pagerItems;
    }

    /**
     * PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged keeps
     * existing pages instead of rebuilding them.
     */
    @Override
    public int getItemPosition(Object object){
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseMultiPagerItem item = pagerItems.get(position);
        View view = item.getView();
        container.addView(view);
        instantiatedItems.put(view, item);
        item.onInstantiate();
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setMultiPagerItemList(List<BaseMultiPagerItem> items){
        pagerItems.clear();
        pagerItems.addAll(items);
        notifyDataSetChanged();
    }
}
