/*
 * Draws a horizontal row of equally wide tabs, one MultiBottomBarItemView per MultiBottomBarItem,
 * under a one-pixel divider along its top edge. setMultiBottomBarItems rebuilds every tab view and
 * resets the selection to the first tab. selectTabAtPosition then highlights the tab whose item
 * position equals selectedPosition. A tap on any tab reaches the shared itemClickListener, which
 * highlights that tab before passing its position on to the OnTabClickListener.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class MultiBottomBar extends LinearLayout
{
	/**
	 * Tab data last passed to setMultiBottomBarItems; while it is null, addItemViews adds nothing.
	 */
	private List<MultiBottomBarItem> items;
	private List<MultiBottomBarItemView> itemViews;
	private int selectedPosition = 0;
	private Paint paint = new Paint();
	/**
	 * One listener shared by every tab view, so a tap updates the highlight first and only then
	 * notifies tabClickListener.
	 */
	private MultiBottomBarItemView.OnMultiBottomBarItemClickListener itemClickListener;
	private OnTabClickListener tabClickListener;

	public interface OnTabClickListener
	{
		void onTabClick(int position);
	}

	public MultiBottomBar(final Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		itemViews = new ArrayList<>();
		itemClickListener = new MultiBottomBarItemView.OnMultiBottomBarItemClickListener()
		{
			@Override
			public void onClick(int position)
			{
				selectTabAtPosition(position);

				if(tabClickListener != null){
					tabClickListener.onTabClick(position);
				}
			}
		};
	}

	private void updateHighlights()
	{
		if(itemViews == null){
            return;
        }

		for (MultiBottomBarItemView itemView : itemViews){
			if(itemView.getPosition() == selectedPosition){
				itemView.setHighlight(true);
			}else{
				itemView.setHighlight(false);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// 画顶部分割线
		paint.setColor(ResourcesManager.instance().getColor(R.color.common_bottom_split_line_color));

        // Fills only the top pixel row, across the full canvas width, with the divider color.
        canvas.drawRect(0, 0, canvas.getWidth(), 1, paint);
	}

	public void selectTabAtPosition(int position)
	{
		selectedPosition = position;
		updateHighlights();
	}

	public void addMultiBottomBarItem(MultiBottomBarItem item){

	}

	public void setMultiBottomBarItems(List<MultiBottomBarItem> itemList)
	{
		items = itemList;
		// The old views are dropped from both the list and the layout, so itemViews and the child
		// views match the new list.
		itemViews.clear();
		selectedPosition = 0;
		removeAllViews();
		addItemViews();
		updateHighlights();
	}

	public void setOnTabClickListener(OnTabClickListener tabClickListener)
	{
		this.tabClickListener = tabClickListener;
	}

	public void showBottomBarGuide(int position, boolean show, boolean closeGuideOnClick) {
		// position超出itemView的数量时不处理
		if (itemViews != null && itemViews.size() > position) {
			itemViews.get(position).showGuide(show,closeGuideOnClick);
		}
	}


	private void addItemViews()
	{
		if(items == null){
            return;
        }

		for (MultiBottomBarItem item : items){
			MultiBottomBarItemView itemView = createItemView(item);
			itemViews.add(itemView);
		}

		// Every view is created before any of them is attached.
		for (MultiBottomBarItemView itemView : itemViews){
			addView(itemView);
		}
	}

	private MultiBottomBarItemView createItemView(MultiBottomBarItem item)
	{
		MultiBottomBarItemView itemView;
		Context context = getContext();
		itemView = new MultiBottomBarItemView(context);

		// Zero width with weight 1 splits the bar's width equally, e.g. four tabs on a 1080px bar
		// get 270px each.
		LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		itemView.setLayoutParams(itemViewParams);

		itemView.setMultiBottomBarItem(item);
		itemView.setOnMultiBottomBarItemClickListener(itemClickListener);

		return itemView;
	}

}
