/*
 * Builds a two-button confirm dialog entirely in code, without a layout resource: a title and a
 * message, a divider, then a left and a right button sharing the width. The constructor creates
 * the views first, then styles them, then attaches the click handlers, and each step needs the
 * views made by the step before. A button click dismisses the dialog and then calls the negative
 * or positive listener if one is set. Subclasses therefore only set texts and listeners.
 * setCancelable(false) keeps an outside touch from closing the dialog.
 */
package com.galvevio.common.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ViewUtil;

public class ConfirmDialog extends Dialog {

	/**
	 * Root view passed to setContentView; applyStyle gives it the white rounded background.
	 */
	private LinearLayout rootLayout;

	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonLayout;
	private TextView leftButton;
	private TextView rightButton;

	/**
	 * Both listeners stay null until a subclass sets them. A click still dismisses the dialog when
	 * they are null.
	 */
	private ConfirmDialog.OnPositiveButtonClick positiveListener;
	private ConfirmDialog.OnNegativeButtonClick negativeListener;

	public interface OnPositiveButtonClick {
		void onClick(View v);
	}

	public interface OnNegativeButtonClick {
		void onClick(View v);
	}

	/**
	 * The order is required: applyStyle and bindListeners dereference views that only initViews
	 * creates.
	 */
	public ConfirmDialog(@NonNull Context context) {
		super(context);
		initViews();
		applyStyle();
		bindListeners();
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Dismissing before the listener runs means a listener that opens another dialog,
				// as AttemptDialog does, shows it after this one has closed.
				dismiss();
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Swallow the back key so the dialog can only be closed through its buttons
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key release is consumed; key-down returns false and falls through to
				// default handling, which setCancelable(false) keeps from closing the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The rounded white shape is drawn on rootLayout, and the window background becomes
	 * transparent so the corners are not covered by the default window frame.
	 */
	private void applyStyle() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(ResourcesManager.instance().dipToPx(8));
		rootLayout.setBackgroundDrawable(drawable);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		leftButton.setTextColor(Color.parseColor("#979797"));
		rightButton.setTextColor(Color.parseColor("#2FC6FC"));
	}

	public void setContentText(CharSequence content) {
		contentView.setText(content);
	}

	public void setLeftButtonText(String string) {
		leftButton.setText(string);
	}

	public void setOnNegativeButtonClick(OnNegativeButtonClick onNegativeButtonClick) {
		negativeListener = onNegativeButtonClick;
	}

	public void setOnPositiveButtonClick(OnPositiveButtonClick onPositiveButtonClick) {
		positiveListener = onPositiveButtonClick;
	}

	public void setRightButtonText(String string) {
		rightButton.setText(string);
	}

	/**
	 * Writes into the dialog's own title view, because initViews turns off the window's title bar
	 * with FEATURE_NO_TITLE.
	 */
	@Override
	public void setTitle(@Nullable CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * Assigns titleView and contentView. setTitle and setContentText dereference these fields, so
	 * they only work after the constructor has run.
	 */
	private View createContentView() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(getContext());
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
		linearLayoutParams.topMargin = ResourcesManager.instance().dipToPx(16);
		titleView.setLayoutParams(linearLayoutParams);
		// spToPx already gives pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling it
		// a second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
		titleView.setTextColor(Color.parseColor("#444444"));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);

		contentView = new TextView(getContext());
		linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
		linearLayoutParams.topMargin = linearLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(16);
		contentView.setLayoutParams(linearLayoutParams);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
		contentView.setTextColor(Color.parseColor("#333333"));
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);

		linearLayout.addView(titleView);
		linearLayout.addView(contentView);

		return linearLayout;
	}

	/**
	 * requestWindowFeature has to come before setContentView, which this method calls at its end.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		rootLayout = new LinearLayout(getContext());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		buttonLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40));
		buttonLayout.setLayoutParams(linearLayoutParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The weight sum is 2 and each button has weight 1, so the buttons split the width left
		// after the divider equally.
		buttonLayout.setWeightSum(2f);

		leftButton = new TextView(getContext());
		linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayoutParams.weight = 1f;
		leftButton.setLayoutParams(linearLayoutParams);
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
		leftButton.setGravity(Gravity.CENTER);

		rightButton = new TextView(getContext());
		linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayoutParams.weight = 1f;
		rightButton.setLayoutParams(linearLayoutParams);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
		rightButton.setGravity(Gravity.CENTER);

		buttonLayout.addView(leftButton);
		buttonLayout.addView(ViewUtil.getPortraitDivideSpace(getContext(), 0, 0, 1, Color.parseColor("#E1E1E1")));
		buttonLayout.addView(rightButton);

		rootLayout.addView(createContentView());
		rootLayout.addView(ViewUtil.getLandscapeDivideSpace(getContext(), 0, 0, 1, Color.parseColor("#E1E1E1")));
		rootLayout.addView(buttonLayout);

		setContentView(rootLayout);
		// Fixes the window width at 270dp; -2 is WRAP_CONTENT, so the height follows the content.
		// It runs after setContentView.
		getWindow().setLayout(ResourcesManager.instance().dipToPx(270), -2);
	}
}
