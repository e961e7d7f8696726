/*
 * Base view for a pull-to-refresh header or footer. The constructor reads paddings, gaps, labels,
 * drawables and progress settings from PTRResources, builds an image frame with an overlaid
 * progress bar beside a title and subtitle column, and ends in the reset state. The owner moves it
 * through pullToRefresh, releaseToRefresh, refreshing and reset, plus onPull for progress; each
 * sets the title and forwards to an abstract hook. An AnimationDrawable image instead has its
 * frames started and stopped, and onPull is ignored. Mode picks the start or end settings, and
 * ScrollDirection picks the padding side, axis and text rotation.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends RelativeLayout {
	static final String LOG_TAG = "PullToRefresh_LoadingLayout";
	static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	/**
	 * Id given to the text column so the image's LEFT_OF rule can refer to it.
	 */
	static final int TEXT_CONTAINER_ID = 123123;

	protected ImageView imageView;
	protected ProgressBar progressBar;
	/**
	 * Read by subclasses to decide whether the progress bar shows during refresh.
	 */
	protected boolean showProgress = true;
	/**
	 * Value 1 makes FlipLoadingLayout spin the bar with its own rotation, and it is the only value
	 * for which setProgressBarDrawable applies.
	 */
	protected int progressType = 0;

	/**
	 * Set by setLoadingDrawable; when true, the hooks for pull progress, refreshing and reset are
	 * bypassed.
	 */
	private boolean usesAnimationDrawable = false;

	private RelativeLayout innerLayout = null;

	private RotateableTextView titleText = null, subText = null;

	/**
	 * Leading padding and gap of the chosen mode, kept for getScrollPadding.
	 */
	private int headerPadding = 0;
	private int gap = 0;

	private Mode mode = null;
	private PullToRefreshBase.ScrollDirection scrollDirection = null;

	/**
	 * Defaults that attributes in the constructor or the setters replace; a new label reaches the
	 * title only on the next state change.
	 */
	private String pullLabel = "Pull to refresh...";
	private String refreshingLabel = "Loading...";
	private String releaseLabel = "Release to refresh...";

	public LoadingLayout(Context context, Mode mode, PullToRefreshBase.ScrollDirection scrollDirection, PTRResources attrs) {
		super(context);
		this.mode = mode;
		this.scrollDirection = scrollDirection;

		Drawable imageDrawable = null;

		UnitConvert unitConvert = new UnitConvert(context.getResources()
				.getDisplayMetrics());

		// Attribute values pass through UnitConvert.d2p and are floored to whole pixels, so 10.7
		// becomes 10.
		int startPadding = (int) Math.floor(unitConvert.d2p(attrs.getInt(
				Attrs.refresh_start_padding.getValue())));
		int endPadding = (int) Math.floor(unitConvert.d2p(attrs.getInt(
				Attrs.refresh_end_padding.getValue())));

		int startGap = (int) Math.floor(unitConvert.d2p(attrs.getInt(
				Attrs.refresh_start_gap.getValue())));
		int endGap = (int) Math.floor(unitConvert.d2p(attrs.getInt(
				Attrs.refresh_end_gap.getValue())));

		// Only the leading edge is padded, left for horizontal scrolling and top for vertical; the
		// mode only picks which amount is used. Any mode other than PULL_FROM_START takes the end
		// values.
		switch (mode) {
		case PULL_FROM_START:
			switch (scrollDirection) {
			case HORIZONTAL_SCROLL:
				setPadding(startPadding, 0, 0, 0);
				break;
			case VERTICAL_SCROLL:
			default:
				setPadding(0, startPadding, 0, 0);
				break;
			}
			headerPadding = startPadding;
			gap = startGap;

			break;

		case PULL_FROM_END:
		default:
			switch (scrollDirection) {
			case HORIZONTAL_SCROLL:
				setPadding(endPadding, 0, 0, 0);
				break;
			case VERTICAL_SCROLL:
			default:
				setPadding(0, endPadding, 0, 0);
				break;
			}
			headerPadding = endPadding;
			gap = endGap;

			break;
		}

		if (attrs.hasValue(Attrs.refresh_progress_visable.getValue())) {
			showProgress = attrs.getBoolean(
					Attrs.refresh_progress_visable.getValue(), true);
		}
		
		if(attrs.hasValue(Attrs.refresh_progress_type.getValue())) {
			progressType = attrs.getInt(Attrs.refresh_progress_type.getValue());
		}

		// Labels
		if (attrs.hasValue(Attrs.refresh_pull_label.getValue())) {
			pullLabel = attrs.getString(Attrs.refresh_pull_label.getValue());
		}

		// Runs after the generic pull label, so a mode-specific label wins when both are set.
		if (mode == Mode.PULL_FROM_START) {
			if (attrs.hasValue(Attrs.refresh_pull_start_label.getValue())) {
				pullLabel = attrs.getString(Attrs.refresh_pull_start_label
						.getValue());
			}
		} else if (mode == Mode.PULL_FROM_END) {
			if (attrs.hasValue(Attrs.refresh_pull_end_label.getValue())) {
				pullLabel = attrs.getString(Attrs.refresh_pull_end_label
						.getValue());
			}
		}

		if (attrs.hasValue(Attrs.refresh_refresh_label.getValue())) {
			refreshingLabel = attrs.getString(Attrs.refresh_refresh_label
					.getValue());
		}

		if (attrs.hasValue(Attrs.refresh_release_label.getValue())) {
			releaseLabel = attrs.getString(Attrs.refresh_release_label
					.getValue());
		}

		// Now pick the drawable and set the background
		switch (mode) {
		// The background is replaced only when a non-null drawable comes back. Any mode other than
		// these two cases leaves both the drawable and the background unset.
		case PULL_FROM_START:
			if (attrs.hasValue(Attrs.drawable_start.getValue())) {
				imageDrawable = attrs.getDrawable(Attrs.drawable_start
						.getValue());
			}

			if (attrs.hasValue(Attrs.refresh_start_background.getValue())) {
				Drawable background = attrs.getDrawable(Attrs
						.refresh_start_background.getValue());
				if (null != background) {
					setBackgroundDrawable(background);
				}
			}

			break;

		case PULL_FROM_END:
			if (attrs.hasValue(Attrs.drawable_end.getValue())) {
				imageDrawable = attrs.getDrawable(Attrs.drawable_end.getValue());
			}
			if (attrs.hasValue(Attrs.refresh_end_background.getValue())) {
				Drawable background = attrs.getDrawable(Attrs
						.refresh_end_background.getValue());
				if (null != background) {
					setBackgroundDrawable(background);
				}
			}
			break;
		}

		// Must come before the text styles and setLoadingDrawable, which use the views it creates.
		initViews(context, attrs);
		// Text style attrs

		if (attrs.hasValue(Attrs.refresh_text_style.getValue())) {
			setTextAppearance(attrs.getAttributeResourceValue(Attrs
					.refresh_text_style.getValue()));
		}
		if (attrs.hasValue(Attrs.refresh_subtext_style.getValue())) {
			setSubTextAppearance(attrs.getAttributeResourceValue(Attrs
					.refresh_subtext_style.getValue()));
		}
		setLoadingDrawable(imageDrawable);

		// Together with setLoadingDrawable above, this calls the subclass hooks before the
		// subclass constructor body runs, so subclass fields are still unassigned. Hooks that use
		// them must check for null, as ClipLoadingLayout does.
		reset();
	}

	private void initViews(Context context, PTRResources attrs) {
		innerLayout = new RelativeLayout(context);

		FrameLayout imageLayout = new FrameLayout(context);
		
		// The comparison is exact and case-sensitive, unlike AnimationStyle.mapStringToValue, so
		// only "clip" gives a ClipImageView.
		if(null != attrs.getString(Attrs.animation_style.getValue()) && attrs.getString(Attrs.animation_style.getValue()).equals(AnimationStyle.CLIP.getValue())) {
			imageView = new ClipImageView(context);
		} else {
			imageView = new ImageView(context);
		}
		imageLayout.addView(imageView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Starts hidden; subclasses show it while refreshing.
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);

		// A custom drawable serves both as the spinning indeterminate drawable and as the
		// background.
		if (attrs.hasValue(Attrs.refresh_progress_drawable.getValue())) {
			Drawable progressDrawable = attrs
					.getDrawable(Attrs.refresh_progress_drawable.getValue());
			if (progressDrawable != null) {
				progressBar.setIndeterminateDrawable(progressDrawable);
				progressBar.setBackgroundDrawable(progressDrawable);
			}
		}
		
		FrameLayout.LayoutParams progressParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Centred in the same frame as the image, so it sits over the image.
		progressParam.gravity = Gravity.CENTER;
		imageLayout.addView(progressBar, progressParam);

		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		int imageMargin = 0;

		if (attrs.hasValue(Attrs.refresh_image_margin.getValue())) {
			UnitConvert unitConvert = new UnitConvert(context.getResources()
					.getDisplayMetrics());
			imageMargin = (int) Math.floor(unitConvert.d2p(attrs
					.getInt(Attrs.refresh_image_margin.getValue())));
		}

		// Horizontal: the image is centred across and aligned to the bottom with a bottom margin.
		// Vertical: it is centred vertically, left of the text column, with a right margin.
		switch (scrollDirection) {
		case HORIZONTAL_SCROLL:
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageParams.setMargins(0, 0, 0, imageMargin);
			break;
		case VERTICAL_SCROLL:
		default:
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			imageParams.addRule(RelativeLayout.LEFT_OF, TEXT_CONTAINER_ID);
			imageParams.setMargins(0, 0, imageMargin, 0);
			break;
		}

		innerLayout.addView(imageLayout, imageParams);

		LinearLayout textLayout = new LinearLayout(context);

		textLayout.setId(TEXT_CONTAINER_ID);

		// Because the text is turned 90 degrees for horizontal scrolling, a horizontal row stacks
		// title and subtitle the way the vertical column does.
		textLayout
				.setOrientation(scrollDirection == PullToRefreshBase.ScrollDirection.HORIZONTAL_SCROLL ? LinearLayout.HORIZONTAL
						: LinearLayout.VERTICAL);

		textLayout.setGravity(Gravity.CENTER);

		titleText = new RotateableTextView(
				context,
				scrollDirection == PullToRefreshBase.ScrollDirection.HORIZONTAL_SCROLL ? RotateableTextView.Degrees.POSITIVE_90
						: RotateableTextView.Degrees.DEFAULT_0);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		textLayout.addView(titleText, layoutParams);

		subText = new RotateableTextView(
				context,
				scrollDirection == PullToRefreshBase.ScrollDirection.HORIZONTAL_SCROLL ? RotateableTextView.Degrees.POSITIVE_90
						: RotateableTextView.Degrees.DEFAULT_0);

		LinearLayout.LayoutParams subTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Hidden until setRefreshSubText receives non-empty text.
		subText.setVisibility(View.GONE);

		// Without its own attribute, the text gap falls back to the image margin
		int textGap = imageMargin;
		if (attrs.hasValue(Attrs.refresh_text_gap.getValue())) {
			UnitConvert unitConvert = new UnitConvert(context.getResources()
					.getDisplayMetrics());
			textGap = (int) Math.floor(unitConvert.d2p(attrs
					.getInt(Attrs.refresh_text_gap.getValue())));
		}
		// The gap goes before the subtitle along the row or column axis, separating it from the
		// title.
		switch (scrollDirection) {
		case HORIZONTAL_SCROLL:
			subTextLayoutParams.setMargins(textGap, 0, 0, 0);
			break;
		case VERTICAL_SCROLL:
		default:
			subTextLayoutParams.setMargins(0, textGap, 0, 0);
			break;
		}

		textLayout.addView(subText, subTextLayoutParams);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text column is centred; the image is placed relative to it or to the bottom edge.
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		innerLayout.addView(textLayout, textLayoutParams);

		RelativeLayout.LayoutParams innerLayoutParams;
		// The inner layout spans the cross axis fully and wraps along the scroll axis.
		switch (scrollDirection) {
		case HORIZONTAL_SCROLL:
			innerLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			break;
		case VERTICAL_SCROLL:
		default:
			innerLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			break;
		}

		addView(innerLayout, innerLayoutParams);

	}

	/**
	 * Distance the owner scrolls to show this layout, computed from measured sizes, so it is only
	 * meaningful after measurement. In start mode it is own size minus padding plus gap: height
	 * 150, padding 30 and gap 10 give 130. In end mode it is padding plus inner size plus gap. An
	 * unlisted direction in start mode falls through to the end case, matches nothing there and
	 * returns 0.
	 */
	public int getScrollPadding() {
		switch (mode) {
		case PULL_FROM_START:
			switch (scrollDirection) {
			case HORIZONTAL_SCROLL:
				return getMeasuredWidth() - headerPadding + gap;
			case VERTICAL_SCROLL:
				return getMeasuredHeight() - headerPadding + gap;
			}
		case PULL_FROM_END:
		default:
			switch (scrollDirection) {
			case HORIZONTAL_SCROLL:
				return headerPadding + innerLayout.getMeasuredWidth() + gap;
			case VERTICAL_SCROLL:
				return headerPadding + innerLayout.getMeasuredHeight() + gap;
			}
		}

		return 0;
	}

	/**
	 * 根据用户拉动的比例更新加载图示（使用帧动画时不更新）
	 */
	public final void onPull(float scaleOfLayout) {
		if (!usesAnimationDrawable) {
			onPullProgress(scaleOfLayout);
		}
	}

	public final void pullToRefresh() {
		if (null != titleText) {
			titleText.setText(pullLabel);
		}

		// Now call the callback
		onPullToRefresh();
	}

	public final void refreshing() {
		if (null != titleText) {
			titleText.setText(refreshingLabel);
		}

		// The cast relies on imageView still holding the AnimationDrawable from the last
		// setLoadingDrawable.
		if (usesAnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).start();
		} else {
			// Now call the callback
			onRefreshing();
		}
	}

	public final void releaseToRefresh() {
		if (null != titleText) {
			titleText.setText(releaseLabel);
		}

		// Now call the callback
		onReleaseToRefresh();
	}

	public final void reset() {
		if (null != titleText) {
			// An empty title shows no label until the next state change.
			titleText.setText("");
		}

		if (usesAnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).stop();
		} else {
			// Now call the callback
			onReset();
		}
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		// Set Drawable
		if (null != imageDrawable) {
			imageView.setImageDrawable(imageDrawable);
			usesAnimationDrawable = imageDrawable instanceof AnimationDrawable;
		}

		// Now call the callback
		onLoadingDrawableSet(imageDrawable);
	}
	
	public final void setProgressBarDrawable(Drawable imageDrawable) {
		if (null != imageDrawable && progressType == 1) {
			progressBar.setIndeterminateDrawable(imageDrawable);
			progressBar.setBackgroundDrawable(imageDrawable);
		}
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshSubText(String subTextRefresh) {
		if (null != subText) {
			// Null or empty text hides the subtitle rather than leaving a blank line.
			if (TextUtils.isEmpty(subTextRefresh)) {
				subText.setVisibility(View.GONE);
			} else {
				subText.setText(subTextRefresh);
				subText.setVisibility(View.VISIBLE);
			}
		}

	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setSubTextAppearance(int value) {
		if (null != subText) {
			subText.setTextAppearance(getContext(), value);
		}
	}

	public void setTextAppearance(int value) {
		if (null != titleText) {
			titleText.setTextAppearance(getContext(), value);
		}
	}

	/**
	 * Called when the UI has been to be updated to be in the
	 * pull-to-refresh state.
	 */
	protected abstract void onPullToRefresh();

	/**
	 * Called while the user pulls the layout.
	 * 
	 * @param scaleOfLayout
	 *            - scale of the layout
	 */
	protected abstract void onPullProgress(float scaleOfLayout);

	/**
	 * Called when the UI has been to be updated to be in the
	 * refreshing state.
	 */
	protected abstract void onRefreshing();

	/**
	 * Called when the UI has been to be updated to be in the
	 * release-to-refresh state.
	 */
	protected abstract void onReleaseToRefresh();

	/**
	 * Called when the UI has been to be updated to be in the
	 * reset state.
	 */
	protected abstract void onReset();

	/**
	 * Called when the Drawable used for the loading Drawable has been set.
	 */
	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);
}
