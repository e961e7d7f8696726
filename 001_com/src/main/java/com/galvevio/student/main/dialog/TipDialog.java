/*
 * Builds an alert in code: a message, a one-pixel divider and a full-width text button on a white
 * rounded panel. It reports user actions to the IObserver passed in. The constructor runs
 * initViews, then initStyle, then initListeners, because the last two use views that the first one
 * creates. A button tap sends message 25 and a back-key release sends message 26, and neither
 * handler dismisses the dialog. Subclasses fill in both texts through setMessageText and
 * setButtonText.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class TipDialog extends Dialog
{
	private LinearLayout rootLayout;
	private TextView messageView;
	private TextView buttonView;

	private IObserver observer;

	public TipDialog(Context context , IObserver observer)
	{
		super(context);

		this.observer = observer;

		initViews();
		initStyle();
		initListeners();
	}

	private void initViews()
	{
		// Must come before setContentView below, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new LinearLayout(getContext());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);


		messageView = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams0.gravity = Gravity.CENTER_HORIZONTAL;
		// 29dp above and below, and 15dp at the sides, keep wrapped message text away from the
		// edges of the 270dp window.
		layoutParams0.topMargin = layoutParams0.bottomMargin = ResourcesManager.instance().dipToPx(29);
		layoutParams0.leftMargin = layoutParams0.rightMargin = ResourcesManager.instance().dipToPx(15);
		messageView.setLayoutParams(layoutParams0);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

		buttonView = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40));
		buttonView.setLayoutParams(layoutParams1);
		buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
		buttonView.setGravity(Gravity.CENTER);

		rootLayout.addView(messageView);
		rootLayout.addView(createDivider());
		rootLayout.addView(buttonView);

		setContentView(rootLayout);
		// Applied after setContentView: the window is 270dp wide and its height follows the
		// content.
		getWindow().setLayout(ResourcesManager.instance().dipToPx(270),	WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initListeners()
	{
		buttonView.setOnClickListener(new View.OnClickListener(){

			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				onButtonClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		setOnKeyListener(new OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// Only the up event is consumed, and the dialog's own back handling acts on key
				// up, so returning true keeps the dialog from cancelling itself. The down event
				// still returns false below.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
				{
					// back key cancels the dialog
					observer.handleMessage(26, null, null);
					return true;
				}

				return false;
			}
		});
	}

	private void initStyle()
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(android.graphics.Color.WHITE);
		drawable.setCornerRadius(ResourcesManager.instance().dipToPx(8));
		rootLayout.setBackgroundDrawable(drawable);

		// With a transparent window background, only the rounded white drawable shows, so its 8dp
		// corners stay visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		messageView.setTextColor(Color.parseColor("#333333"));
		buttonView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
	}

	public void onButtonClick()
	{
		// Sends message 25 with no arguments. Because it is public, calling it directly has the
		// same effect as a tap.
		observer.handleMessage(25, null, null);
	}


	private View createDivider()
	{
		View divider = new View(getContext());
		// The divider is 1 raw pixel high, not 1dp, so it stays one pixel thick at any density.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		divider.setLayoutParams(layoutParams);
		divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
		return divider;
	}

	/**
	 * Together with setMessageText, this is the only place text is set, so both views stay empty
	 * until subclasses call them.
	 */
	protected void setButtonText(String text)
	{
		buttonView.setText(text);
	}

	protected void setMessageText(String text)
	{
		messageView.setText(text);
	}
}
