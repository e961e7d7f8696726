/*
 * Wraps a paging-enabled ViewPager in a FrameLayout and keeps a list of BaseMultiPagerItem pages
 * in step with a BaseMultiViewPagerAdapter. Callers must set the adapter before the items, because
 * setPagerItems hands the list to the adapter. A page-change listener forwards events to one
 * optional state listener, calls onLeave on the previously selected item and calls onSelected on
 * the new one. Auto-scrolling uses a Timer whose background ticks are posted to a Handler, so page
 * changes run on the handler's thread; each tick advances one page and wraps to the first after
 * the last.
 */
package com.galvevio.common.component.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvevio.common.component.PagingEnabledViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseMultiViewPager extends FrameLayout {

    private static final int MSG_AUTO_SCROLL = 1;
    private static final int MSG_STOP_AUTO_SCROLL = 2;

    private BaseMultiViewPagerAdapter pagerAdapter;
    private PagingEnabledViewPager pager;
    private ArrayList<BaseMultiPagerItem> pagerItems;

    private Timer autoScrollTimer;
    /**
     * Milliseconds between auto-scroll ticks, replaced by each startAutoScroller call that
     * actually starts a timer.
     */
    private long scrollInterval = 1000;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created this view; Timer ticks arrive on a background thread and reach the pager only
     * through here. destroyAutoScroller sets it to null.
     */
    private Handler autoScrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_AUTO_SCROLL:{
                    int curItem = getCurrentItem();
                    int nextItem;
                    // A tick is skipped while the user touches the pager or while canAutoScroll
                    // returns false. Example with 3 items: from item 2 the next index is 3, which
                    // is not below 3, so the pager wraps to 0.
                    if (!pager.isTouching() && canAutoScroll() && pagerItems.size() > 0){
                        nextItem = curItem + 1;
                        if (nextItem < pagerItems.size()){
                            setCurrentItem(nextItem);
                        } else {
                            // 自动滚动到第一个item
                            setCurrentItem(0);
                        }
                    }
                    break;
                }
                // MSG_STOP_AUTO_SCROLL has no case of its own and lands here.
                default:{
                    super.handleMessage(msg);
                    break;
                }
            }
        }
    };

    private BaseMultiViewPagerStateListener stateListener;

    public BaseMultiViewPager(@NonNull Context context) {
        this(context,null);
    }

    public BaseMultiViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initPageChangeListener();
    }

    private void initViews(){
        Context context = getContext();
        pager = new PagingEnabledViewPager(context);
        pager.setPagingEnabled(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(layoutParams);

        pagerItems = new ArrayList<>();

        addView(pager);
    }

    private void initPageChangeListener(){
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Holds the last selected item so it gets onLeave before the new item is told it is
            // selected.
            private BaseMultiPagerItem selectedItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (stateListener != null){
                    stateListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (stateListener != null){
                    stateListener.onPageSelected(position);
                }

                if (selectedItem != null){
                    selectedItem.onLeave();
                }

                // Indexes this view's own item list, so the positions the pager reports must match
                // that list.
                selectedItem = pagerItems.get(position);
                selectedItem.onSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (stateListener != null){
                    stateListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Hook for subclasses; returning false makes every auto-scroll tick do nothing while the timer
     * keeps running.
     */
    public boolean canAutoScroll(){
        return true;
    }

    /**
     * Stops the timer and drops the handler, after which startAutoScroller never starts a timer
     * again.
     */
    public void destroyAutoScroller(){
        if (autoScrollHandler != null){
            stopAutoScroller();
            autoScrollHandler = null;
        }
    }

    public int getCurrentItem(){
        return pager.getCurrentItem();
    }

    public int getItemCount(){
        return pagerItems != null ? pagerItems.size() : 0;
    }

    public BaseMultiViewPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public void setCurrentItem(int position){
        // get throws for a position outside the list, before the pager is changed.
        BaseMultiPagerItem selectedItem = pagerItems.get(position);
        // ViewPager reports no selection when the position stays the same, so the item is told
        // directly.
        if (position == pager.getCurrentItem()){
            selectedItem.onSelected();
        }
        pager.setCurrentItem(position);
    }

    public void setPagerAdapter(BaseMultiViewPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Needs setPagerAdapter to have been called first; the items are copied into this view's list
     * and from there into the adapter's list.
     */
    public void setPagerItems(List<BaseMultiPagerItem> items){
        this.pagerItems.clear();
        this.pagerItems.addAll(items);
        pagerAdapter.setMultiPagerItemList(pagerItems);
    }

    public void setViewPagerStateListener(BaseMultiViewPagerStateListener listener) {
        this.stateListener = listener;
    }

    public void startAutoScroller(int scrollInterval){
        // Does nothing if a timer is already running, the handler was destroyed or the items are
        // null; the first tick fires one interval after the call, e.g. after 3000 for an interval
        // of 3000.
        if (autoScrollHandler != null && autoScrollTimer == null && pagerItems != null){
            this.scrollInterval = scrollInterval;
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    autoScrollHandler.sendEmptyMessage(MSG_AUTO_SCROLL);
                }
            },this.scrollInterval,this.scrollInterval);
        }
    }

    public void stopAutoScroller(){
        if (autoScrollTimer != null && autoScrollHandler != null){
            // cancel stops future ticks and purge clears them from the timer queue; a tick message
            // already sent to the handler can still run once.
            autoScrollTimer.cancel();
            autoScrollTimer.purge();
            autoScrollHandler.sendEmptyMessage(MSG_STOP_AUTO_SCROLL);
            // Clearing the field lets a later startAutoScroller create a new timer.
            autoScrollTimer = null;
        }
    }
}
