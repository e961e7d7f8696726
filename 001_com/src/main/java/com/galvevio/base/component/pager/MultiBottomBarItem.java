/*
 * Holds one tab's label, its normal and selected icons, and its position, which MultiBottomBar
 * compares against the selected position and reports back on a click.
 */
package com.galvevio.base.component.pager;

import android.graphics.drawable.Drawable;

public class MultiBottomBarItem
{
	/**
	 * MultiViewPager sets this to the page's index in its list, so it is also the pager page
	 * number.
	 */
	private int position;
	private String text;
	private Drawable defaultDrawable;
	private Drawable selectedDrawable;

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public Drawable getDefaultDrawable()
	{
		return defaultDrawable;
	}

	public void setDefaultDrawable(Drawable defaultDrawable)
	{
		this.defaultDrawable = defaultDrawable;
	}

	public Drawable getSelectedDrawable()
	{
		return selectedDrawable;
	}

	public void setSelectedDrawable(Drawable selectedDrawable)
	{
		this.selectedDrawable = selectedDrawable;
	}
}
