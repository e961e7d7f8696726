/*
 * Renders one bottom-bar tab: a 29.5dp icon near the top with a 7dp dot on its top-right corner,
 * and a 10sp label near the bottom. The bound item and the highlighted flag together choose the
 * text, icon and text color, and both setters re-render through refreshContent, so they can be
 * called in either order. A tap hides the dot unless showGuide turned that off. It reports the
 * item's position only when both a listener and an item are set, and passes the view to the
 * analytics tracking helper in every case.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.RippleFrameLayoutLayout;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.DotGuideView;

public class MultiBottomBarItemView extends RippleFrameLayoutLayout
{
	private TextView labelView;
	private ImageView iconView;
	private FrameLayout iconContainer;
	private MultiBottomBarItem item;
	/**
	 * Chooses between the item's selected and default drawables and between the main and sub text
	 * colors.
	 */
	private boolean highlighted = false;
	private OnMultiBottomBarItemClickListener clickListener;
	private DotGuideView guideView; // 图标右上角的小圆点
	/**
	 * Stays true until showGuide changes it, so by default the first tap hides the dot.
	 */
	private boolean hideGuideOnClick = true;
	private static final float topMarginDp = 6;
	private static final float bottomMarginDp = 6;
	private static final float iconSizeDp = 29.5f;
	private static final float labelTextSizeSp = 10;

	public interface OnMultiBottomBarItemClickListener
	{
		void onClick(int position);
	}

	public MultiBottomBarItemView(Context context)
	{
		super(context);
		initViews();
		setupClickListener();
	}

	public int getPosition()
	{
		if(item==null){
			// -1 never equals a non-negative selected position, so a view without an item stays
			// unhighlighted.
			return -1;
		}
		return item.getPosition();
	}

	public void setHighlight(boolean isHighlight)
	{
		highlighted = isHighlight;
		refreshContent();
	}

	public void setMultiBottomBarItem(MultiBottomBarItem item)
	{
		this.item = item;
		refreshContent();
	}

	public void setOnMultiBottomBarItemClickListener(OnMultiBottomBarItemClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	/**
	 * 展示小圆点
	 * @param showGuide 是否显示
	 * @param closeGuideOnClick 点击时是否要取消引导
	 */
	public void showGuide(boolean showGuide,boolean closeGuideOnClick) {

		if(showGuide){
			guideView.setVisibility(VISIBLE);
		}else{
			guideView.setVisibility(GONE);
		}
		// The flag applies to every later tap, not just the next one.
		hideGuideOnClick = closeGuideOnClick;

	}


	private void initViews()
	{
		Context context = getContext();

		iconContainer = new FrameLayout(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		// Layout params take pixels, so each dp size is converted first.
		int topMargin = ResourcesManager.instance().dipToPx( topMarginDp);
		lp.topMargin = topMargin;
		iconContainer.setLayoutParams(lp);

		iconView = new ImageView(context);
		int iconSize = ResourcesManager.instance().dipToPx( iconSizeDp);
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(iconSize,iconSize);
		iconView.setLayoutParams(imageLayoutParams);

		guideView = new DotGuideView(getContext());
		// The container wraps the icon, so right-top gravity places the dot over the icon's
		// top-right corner.
		FrameLayout.LayoutParams guideLayoutParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(7), ResourcesManager.instance().dipToPx(7));
        guideLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        guideView.setLayoutParams(guideLayoutParams);
        guideView.setVisibility(GONE);

		labelView = new TextView(context);
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		labelParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// The sp size is already converted to pixels, and passing COMPLEX_UNIT_PX keeps it from
		// being scaled a second time.
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourcesManager.instance().spToPx(labelTextSizeSp));
		int bottomMargin = ResourcesManager.instance().dipToPx(bottomMarginDp);
		labelParams.bottomMargin = bottomMargin;
		labelView.setLayoutParams(labelParams);

		iconContainer.addView(iconView);
		iconContainer.addView(guideView);
		this.addView(iconContainer);
		this.addView(labelView);
	}

	private void setupClickListener()
	{
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				// This runs before any callback, so the dot is hidden even when no tab callback
				// follows.
				if(hideGuideOnClick){
					guideView.setVisibility(GONE);
				}

				if(clickListener == null){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}else if(item == null){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}else{
					clickListener.onClick(item.getPosition());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}
		});
	}

	private void refreshContent()
	{
		// Without an item, the label and icon are blanked and the text color is left unchanged.
		if(item==null){
			labelView.setText("");
			iconView.setBackgroundDrawable(null);
		}else {
			labelView.setText(item.getText());
			if(highlighted){
				// The icon is set as the background, so the drawable is stretched to fill the
				// 29.5dp square.
				iconView.setBackgroundDrawable(item.getSelectedDrawable());
				labelView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
			}else{
				iconView.setBackgroundDrawable(item.getDefaultDrawable());
				labelView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
			}
		}
	}
}
