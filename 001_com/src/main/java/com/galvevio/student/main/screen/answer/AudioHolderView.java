/*
 * Builds, in code, a horizontal row made of a fixed-size bubble, a progress spinner and a warning
 * icon; the bubble holds a play icon and right-aligned duration text, and the spinner and warning
 * icon start hidden. Callers set the visual state through the public methods: showProgress makes
 * the row visible with the spinner, setErrorStyle replaces the spinner with the warning, and
 * resetItems hides both and the row itself. The play icon's background switches between a static
 * drawable and an animation drawable, and isAnimationRunning reads whichever one is current. A tap
 * on the inner record area sends message 1700 to the observer passed at construction and then
 * reports the click to analytics.
 */
package com.galvevio.student.main.screen.answer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class AudioHolderView extends LinearLayout {

	private TextView durationText;
	private ImageView playIcon;
	private LinearLayout recordView;
	private LinearLayout bubbleView;
	private ProgressBar progressBar;
	private ImageView errorIcon;

	private IObserver observer;

	/**
	 * The observer is stored before the build steps, so the click listener bound afterwards can
	 * use it; initViews must run before bindRecordClick, because recordView is only created there.
	 */
	public AudioHolderView(Context context, IObserver observer) {
		super(context);

		this.observer = observer;

		initViews();
		initLayout();
		bindRecordClick();
	}

	private void initLayout() {
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void dismissProgress() {
		progressBar.setVisibility(GONE);
	}

	/**
	 * Returns false when the static drawable is showing, for example after resetPlayAnimation,
	 * because only an AnimationDrawable background can report itself as running.
	 */
	public boolean isAnimationRunning() {
		Drawable drawable = playIcon.getBackground();
		if (drawable != null && drawable instanceof AnimationDrawable) {
			return ((AnimationDrawable) drawable).isRunning();
		}
		return false;
	}

	public void resetItems() {
		errorIcon.setVisibility(GONE);
		progressBar.setVisibility(GONE);
		this.setVisibility(GONE);
	}

	/**
	 * Swapping in the static drawable replaces any running animation drawable, so
	 * isAnimationRunning then returns false.
	 */
	public void resetPlayAnimation() {
		playIcon.setBackgroundResource(R.drawable.audio_play);
	}

	/**
	 * The alpha is applied to the bubble's background drawable, so the children drawn on top keep
	 * their own opacity.
	 */
	public void setBubbleAlpha(int alpha) {
		bubbleView.getBackground().setAlpha(alpha);
	}

	/**
	 * The duration is in milliseconds and integer division truncates it to whole seconds, for
	 * example 75500 gives d = 75, min = 1 and the text "1′15″", while 42000 gives "42″" because
	 * the minute part is left out when it is zero.
	 */
	public void setDuration(int duration) {
		StringBuilder durationBuilder = new StringBuilder();
		int d = duration / 1000;
		int min = (int) (d / 60f);
		if (min > 0) {
			durationBuilder.append(min + "′");
		}
		durationBuilder.append(d % 60 + "″");
		durationText.setText(durationBuilder.toString());
	}

	/**
	 * Does not change the row's own visibility, so after resetItems the warning stays out of sight
	 * until the row is made visible again, for example by showProgress.
	 */
	public void setErrorStyle() {
		errorIcon.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
	}

	public void setRecordViewClickable() {
		recordView.setClickable(true);
	}

	public void setRecordViewUnclickable() {
		recordView.setClickable(false);
	}

	/**
	 * Hides the warning as well, so an earlier failure is cleared when a new load starts.
	 */
	public void showProgress() {
		this.setVisibility(VISIBLE);
		errorIcon.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
	}

	/**
	 * The cast assumes that the resource set on the line above inflates to an AnimationDrawable.
	 */
	public void startPlayAnimation() {
		playIcon.setBackgroundResource(R.drawable.audio_play_anim);
		AnimationDrawable drawable = (AnimationDrawable) playIcon.getBackground();
		if (drawable != null) {
			drawable.start();
		}
	}

	private void bindRecordClick() {
		recordView.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Both parameters are null, so the tap carries no data of its own to the observer.
				observer.handleMessage(1700, null, null);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * The children are added in order bubble, spinner, warning, and that order sets their
	 * left-to-right positions; the sizes are converted from dp by ResourcesManager.
	 */
	private void initViews() {
		bubbleView = new LinearLayout(this.getContext());
		bubbleView.setOrientation(LinearLayout.HORIZONTAL);
		bubbleView.setGravity(Gravity.CENTER_VERTICAL);
		bubbleView.setBackgroundResource(R.mipmap.ic_voice_temp);
		bubbleView.setLayoutParams(new ViewGroup.LayoutParams(ResourcesManager.instance().dipToPx(90),
		        ResourcesManager.instance().dipToPx(30)));

		// recordView fills the whole 90 by 30 dp bubble, so any tap inside the bubble reaches the
		// click listener.
		recordView = new LinearLayout(this.getContext());
		recordView.setOrientation(LinearLayout.HORIZONTAL);
		recordView.setGravity(Gravity.CENTER_VERTICAL);
		recordView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		playIcon = new ImageView(this.getContext());
		LayoutParams params_1 = new LayoutParams(ResourcesManager.instance().dipToPx(9.5f),
		        ResourcesManager.instance().dipToPx(13));
		params_1.leftMargin = ResourcesManager.instance().dipToPx(12);
		playIcon.setLayoutParams(params_1);
		playIcon.setScaleType(ImageView.ScaleType.CENTER);
		resetPlayAnimation();

		durationText = new TextView(this.getContext());
		// A width of 0 with weight 1 lets the duration text take all the bubble width the play
		// icon leaves, with the text pushed to the right edge less a 9 dp margin.
		LayoutParams params_2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		params_2.rightMargin = ResourcesManager.instance().dipToPx(9);
		params_2.weight = 1;
		durationText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		durationText.setTextColor(Color.WHITE);
		durationText.setLayoutParams(params_2);

		recordView.addView(playIcon);
		recordView.addView(durationText);

		bubbleView.addView(recordView);

		progressBar = new ProgressBar(this.getContext());
		LayoutParams params_3 = new LayoutParams(ResourcesManager.instance().dipToPx(20),
		        ResourcesManager.instance().dipToPx(20));
		params_3.leftMargin = ResourcesManager.instance().dipToPx(6);
		progressBar.setLayoutParams(params_3);
		progressBar.setVisibility(GONE);

		errorIcon = new ImageView(this.getContext());
		LayoutParams params_4 = new LayoutParams(ResourcesManager.instance().dipToPx(15),
		        LayoutParams.MATCH_PARENT);
		params_4.leftMargin = ResourcesManager.instance().dipToPx(6);
		errorIcon.setLayoutParams(params_4);
		errorIcon.setImageResource(R.mipmap.warn);
		errorIcon.setVisibility(GONE);

		this.addView(bubbleView);
		this.addView(progressBar);
		this.addView(errorIcon);
	}
}
