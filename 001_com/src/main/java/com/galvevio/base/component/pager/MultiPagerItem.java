/*
 * Contract for a MultiViewPager page: its view, bottom-tab label and icons, and the lifecycle
 * callbacks the pager calls.
 */
package com.galvevio.base.component.pager;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface MultiPagerItem
{
	View getView();

	String getBottomString();

	Drawable getBottomDefaultDrawable();

	Drawable getBottomSelectDrawable();

	void onInstantiate();

	void onSelected();

	void onLeave();

	void onDestroy();
}
