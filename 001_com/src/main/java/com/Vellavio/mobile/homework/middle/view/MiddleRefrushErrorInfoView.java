/*
 * Shows a full-panel state for list screens: a loading animation with text, or an error with icon,
 * title and message, or nothing at all. Child views are bound in onFinishInflate, so the layout
 * must supply them before any setter runs. applyState is the central switch that sets visibility
 * for each ErrorViewState, and the other setters adjust single children on top of it.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

public class MiddleRefrushErrorInfoView extends LinearLayout {

	public enum ErrorViewState {
		SUCCESS, ERROR, LOADING, HIDE
	};

	private Context context;
	private TextView titleView;
	private TextView messageView;
	private ImageView iconView;
	private TextView loadingTextView;
	private ImageView loadingImageView;

	public MiddleRefrushErrorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MiddleRefrushErrorInfoView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Set to true on every LOADING state and changed by setTitleEnabled; it is only read back
	 * through isTitleEnabled.
	 */
	private boolean titleEnabled = true;
	private ErrorViewState state = null;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.custom_error_info_icon);
		titleView = (TextView) findViewById(R.id.custom_error_info_title);
		messageView = (TextView) findViewById(R.id.custom_error_info_info);
		loadingTextView = (TextView) findViewById(R.id.custom_loading_info);
		loadingImageView = (ImageView) findViewById(R.id.teacher_loading_gifImageView);
		// Loads the loading image from the file FileUtils.getFile returns for that name in this
		// context.
		loadingImageView.setImageURI(Uri.fromFile(FileUtils.getFile(context,
				"teacher_normal_load.gif")));
	}

	public void setState(ErrorViewState state) {
		applyState(state, null);
	}

	public void setBackgroundColorRes(int id) {
		this.setBackgroundColor(this.getResources().getColor(id));
	}

	public void setStateWithTitle(ErrorViewState state, String errorMsg,
								  String title) {
		// applyState puts title into the message view, and errorMsg goes to the title view.
		applyState(state, title);
		if (Utils.isStringEmpty(errorMsg)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(errorMsg);
		}
	}

	public void applyState(ErrorViewState state, String title) {
		this.state = state;
		// A null state throws a NullPointerException here, because Java switches on an enum
		// through its ordinal.
		switch (state) {
			case SUCCESS:
			case HIDE:
				this.setVisibility(View.GONE);
				// Hiding also drops the title click listener and clears the icon background, since
				// resource 0 removes it.
				setTitleClickListener((OnClickListener) null);
				setIconBackground(0);
				break;
			case LOADING:
				titleEnabled = true;
				// The title text is set even though the title is hidden below; it stays in place
				// for a later ERROR state, which makes the title visible without setting its text.
				titleView.setText("重新加载");
				this.setVisibility(View.VISIBLE);
				loadingImageView.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
				loadingTextView.setVisibility(View.VISIBLE);
				break;
			case ERROR:
				this.setVisibility(View.VISIBLE);
				loadingImageView.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				loadingTextView.setVisibility(View.GONE);
				// A null argument keeps whatever message was shown before.
				if (title != null) {
					messageView.setText(title);
				}
				break;
		}

	}

	public void setTitleEnabled(boolean enabled, String title) {
		titleEnabled = enabled;
		// Enabling only stores the flag; the title text and visibility change only when disabling.
		if (!titleEnabled) {
			if (Utils.isStringEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setIconVisible(boolean show) {
		if (show) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	public void showIconResource(int iconRes) {
		// 0 is ignored, and the title stays as it was.
		if (iconRes != 0) {
			iconView.setBackgroundResource(iconRes);
			titleView.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	public void setIconBackground(int iconRes) {
		iconView.setBackgroundResource(iconRes);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	@SuppressLint("NewApi")
	public void setTitleBackground(Drawable background) {
		titleView.setBackground(background);
	}

	public boolean isTitleEnabled() {
		return titleEnabled;
	}

	public ErrorViewState getState() {
		return state;
	}

	public void setViewClickListener(View.OnClickListener onClickListener) {
		setOnClickListener(onClickListener);
	}

	public void setTitleClickListener(View.OnClickListener onClickListener) {
		titleView.setOnClickListener(onClickListener);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitle(String msg) {
		if (!Utils.isStringEmpty(msg)) {
			titleView.setText(msg);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public void setTitleText(String errorMsg) {
		setTitle(errorMsg);
	}

	public void setMessage(String msg) {
		// When Utils.isStringEmpty reports the text empty, the previous message stays.
		if (!Utils.isStringEmpty(msg)) {
			messageView.setText(msg);
		}
	}

}
