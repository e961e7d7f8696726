/*
 * Stacks a ViewPager of MultiPagerItem pages above a 56dp MultiBottomBar, building one tab per
 * page from the same list. A tab tap moves the pager without animation. The pager's page listener
 * then calls onLeave on the previous page and onSelected on the new one, and highlights the
 * matching tab. The adapter calls onInstantiate and onDestroy as page views are attached and
 * detached, and each change to the page list rebuilds the bar.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.PagingEnabledViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiViewPager extends FrameLayout
{
	private PagingEnabledViewPager viewPager;
	private MultiBottomBar bottomBar;
	private LinearLayout container;
	private List<MultiPagerItem> pagerItems;
	private MultiViewPagerAdapter adapter;
	/**
	 * The page that last got onSelected; onPageSelected sends onLeave to it before switching.
	 */
	private MultiPagerItem currentPagerItem;
	private static final float bottomBarHeightDp = 56;

	public MultiViewPager(Context context)
	{
		super(context);
		// initViews creates the pager and the bar that the next two calls use, so it must run
		// first.
		initViews();
		setupListeners();
		initBottomBarStyle();
	}

	public void addPagerItem(MultiPagerItem multiPagerItem){
		if(pagerItems == null){
			pagerItems = new ArrayList<>();
		}
		pagerItems.add(multiPagerItem);
		adapter.notifyDataSetChanged();
		// Rebuilding the bar also resets its highlight to the first tab.
		syncBottomBarItems();
	}
	
	public int getCurrentItem()
	{
		return viewPager.getCurrentItem();
	}

   public void hideBottomBar() {
       if(bottomBar != null) {
           bottomBar.setVisibility(GONE);
       }
   }

	public void setCurrentItem(int currentItem)
	{
		viewPager.setCurrentItem(currentItem);
	}

	public void setPagerItems(List<MultiPagerItem> multiPagerItems){

		pagerItems.clear();
		// Item references are copied into the existing list, so later changes to the caller's list
		// don't reach the adapter.
		pagerItems.addAll(multiPagerItems);
		adapter.notifyDataSetChanged();
		// ViewPager does not call onPageSelected for the initial page, so it is called here. The
		// page is recorded for the page listener, so leaving it calls onLeave.
		currentPagerItem = null;
		if (pagerItems != null && !pagerItems.isEmpty()) {
			currentPagerItem = pagerItems.get(0);
			currentPagerItem.onSelected();
		}
		syncBottomBarItems();
	}

	public void showBottomBarGuide(int position,boolean show) {
		showBottomBarGuide(position,show,true);
	}

	public void showBottomBarGuide(int position,boolean show,boolean closeGuideOnClick) {
		if(bottomBar != null) {
			bottomBar.showBottomBarGuide(position,show,closeGuideOnClick);
		}
	}

	private class MultiViewPagerAdapter extends PagerAdapter{

		/**
		 * Maps each attached page view to its page, so destroyItem and getItemPosition still find
		 * the right page after the list has changed.
		 */
		private final Map<View, MultiPagerItem> attachedItems = new HashMap<>();

		@Override
		public int getCount()
		{
			if(pagerItems ==null){
                return 0;
            }
			return pagerItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o)
		{
			// instantiateItem returns the page's own view as the page key.
			return view == o;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Pages still in the list keep their views; pages no longer in it are recreated.
			int index = pagerItems.indexOf(attachedItems.get(object));
			return index >= 0 ? index : POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View pagerItemView;
			MultiPagerItem pagerItem = pagerItems.get(position);
			pagerItemView = pagerItem.getView();
			// addView throws if the view already has a parent, so getView must return a detached
			// view.
			container.addView(pagerItemView);
			attachedItems.put(pagerItemView, pagerItem);
			// Called only after the view is attached and recorded.
			pagerItem.onInstantiate();
			return pagerItemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Looks the page up through object, not by its index in the current list.
			MultiPagerItem pagerItem = attachedItems.remove(object);
			container.removeView((View) object);
			pagerItem.onDestroy();
		}
	}

	private void initViews()
	{
		Context context = getContext();

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		viewPager = new PagingEnabledViewPager(context);
		viewPager.setPagingEnabled(false);

		// With weight 1, the pager takes the height left over above the fixed-height bar.
		LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
		viewPager.setLayoutParams(viewPagerLayoutParams);

		bottomBar = new MultiBottomBar(context);
		LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(bottomBarHeightDp));
		bottomBar.setLayoutParams(bottomBarLayoutParams);

		container.addView(viewPager);
		container.addView(bottomBar);
		addView(container);
		pagerItems = new ArrayList<>();
		adapter = new MultiViewPagerAdapter();
		viewPager.setAdapter(adapter);
	}

	private void setupListeners(){

		bottomBar.setOnTabClickListener(new MultiBottomBar.OnTabClickListener()
		{
			@Override
			public void onTabClick(int position)
			{
				//切换到位置
				viewPager.setCurrentItem(position, false);
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(final int position)
			{
				// The previous page is read before currentPagerItem is replaced, so it gets
				// onLeave before the new page gets onSelected.
				MultiPagerItem currentItem = currentPagerItem;
				if (currentItem != null)
				{
					currentItem.onLeave();
				}

				MultiPagerItem pagerItem = pagerItems.get(position);
				currentPagerItem = pagerItem;
				pagerItem.onSelected();
				// This also keeps the tab highlight in step when the page changes through
				// setCurrentItem rather than a tap.
				bottomBar.selectTabAtPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(final int state)
			{
			}
		});

	}

	private void initBottomBarStyle(){
		bottomBar.setBackgroundColor(Color.WHITE);

	}

	private void syncBottomBarItems(){
		// An empty list leaves the bar's existing tabs in place.
		if( pagerItems  == null || pagerItems.size() == 0){
			return;
		}
		List<MultiBottomBarItem> bottomBarItems = new ArrayList<>(pagerItems.size());
		for(int position = 0 ; position < pagerItems.size() ; position ++){
            MultiPagerItem multiPagerItem = pagerItems.get(position);
            MultiBottomBarItem item = new MultiBottomBarItem();
            // The list index becomes the tab position, which a tap sends back as the pager index.
            item.setPosition(position);
            item.setDefaultDrawable(multiPagerItem.getBottomDefaultDrawable());
            item.setSelectedDrawable(multiPagerItem.getBottomSelectDrawable());
            item.setText(multiPagerItem.getBottomString());
            bottomBarItems.add(item);
		}

		bottomBar.setMultiBottomBarItems(bottomBarItems);
	}

}
