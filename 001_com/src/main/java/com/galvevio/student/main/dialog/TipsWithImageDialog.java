/*
 * Shows a notice with no controls: a title, a centered image and a tips line, stacked on a dark
 * translucent rounded panel 253dp wide. initViews builds and sizes the views, then initStyle
 * replaces the panel background and sets the text colours, so it must run second. Callers fill in
 * content after construction through setTitle, setCenterImage and setTips. No listeners are
 * registered here.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

public class TipsWithImageDialog extends Dialog
{
	private IObserver observer;
	private LinearLayout rootLayout;
	private TextView titleView;
	private ImageView centerImage;
	private TextView tipsView;

	private Context context;

	public TipsWithImageDialog(Context context,  IObserver observer)
	{
		super(context);

		this.context = context;
		this.observer = observer;

		initViews();
		initStyle();
	}

	private void initViews()
	{
		rootLayout = new LinearLayout(context);
		ViewGroup.LayoutParams layoutParams0 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(layoutParams0);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
		// Title spacing and text size come from the dp/sp constants at the end of the class,
		// converted by ScreenUtil. The other sizes go through ResourcesManager.
		layoutParams1.topMargin = ScreenUtil.dp2px(context, TITLE_TOP_MARGIN_DP);
		layoutParams1.leftMargin = layoutParams1.rightMargin = ResourcesManager.instance().dipToPx(15);
		titleView.setLayoutParams(layoutParams1);
		// Turning off font padding makes the 24dp title margin and the 23dp tips bottom margin the
		// real visible spacing.
		titleView.setIncludeFontPadding(false);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(context, TITLE_TEXT_SIZE_SP));


		centerImage = new ImageView(context);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.CENTER;
		centerImage.setLayoutParams(layoutParams2);

		tipsView = new TextView(context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams3.bottomMargin = ResourcesManager.instance().dipToPx(23);
		tipsView.setLayoutParams(layoutParams3);
		tipsView.setIncludeFontPadding(false);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

		rootLayout.addView(titleView);
		rootLayout.addView(centerImage);
		rootLayout.addView(tipsView);


		setContentView(rootLayout);
		getWindow().setLayout(ResourcesManager.instance().dipToPx(253),	WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initStyle()
	{

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.BLACK);
		// Alpha 153 out of 255 is 60% opacity, so the screen behind shows through the black panel.
		// This drawable replaces the white background set in initViews.
		drawable.setAlpha(153);
		drawable.setCornerRadius(ResourcesManager.instance().dipToPx(4));
		rootLayout.setBackgroundDrawable(drawable);

		// A transparent window background keeps the panel's 4dp corners visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		titleView.setTextColor(ResourcesManager.instance().getColor(R.color.textColorPrimary));
		// White text stays readable on the dark panel.
		tipsView.setTextColor(Color.WHITE);
		titleView.setTextColor(Color.WHITE);

	}


	/**
	 * Takes a drawable resource ID. The image keeps its natural size because its layout params
	 * wrap content.
	 */
	public void setCenterImage(int res)
	{
		centerImage.setImageResource(res);
	}

	public void setTips(String tips)
	{
		tipsView.setText(tips);
	}

	/**
	 * Because this overload takes a String, a call with a String argument binds here instead of to
	 * Dialog's setTitle(CharSequence). It sets the title text view, not the window title.
	 */
	public void setTitle(String title)
	{
		titleView.setText(title);
	}


	private static final float TITLE_TOP_MARGIN_DP = 24f;

	private static final float TITLE_TEXT_SIZE_SP = 16f;
}
