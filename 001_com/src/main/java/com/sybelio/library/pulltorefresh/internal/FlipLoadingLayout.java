/*
 * Flips the image half a turn when the pull enters the release state and flips it back when the
 * pull returns, then swaps the image for a progress bar while refreshing. The flip animations keep
 * their end pose, so the flipped state lasts until flipOutAnimation or clearAnimation. onReset
 * clears the image animation and hides the bar again.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

public class FlipLoadingLayout extends LoadingLayout {

	private static final int FLIP_ANIMATION_DURATION = 150;
	private final Animation flipInAnimation, flipOutAnimation;
	
	private final Animation spinAnimation;
	
	private final int refreshDuration;
	
	public FlipLoadingLayout(Context context, Mode mode, PullToRefreshBase.ScrollDirection scrollDirection, PTRResources attrs) {
		super(context, mode, scrollDirection, attrs);

		// Opposite signs make start and end layouts turn in opposite directions.
		final int rotateAngle = mode == Mode.PULL_FROM_START ? -180 : 180;

		flipInAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipInAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		flipInAnimation.setDuration(FLIP_ANIMATION_DURATION);
		flipInAnimation.setFillAfter(true);

		flipOutAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipOutAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		flipOutAnimation.setDuration(FLIP_ANIMATION_DURATION);
		flipOutAnimation.setFillAfter(true);
		
		// Period of one full spin in milliseconds, 2000 when the attribute is absent.
		if (attrs.hasValue(Attrs.refresh_progress_duration.getValue())) {
			refreshDuration = attrs.getInt(Attrs.refresh_progress_duration.getValue());
		} else {
			refreshDuration = 2000;
		}
		
		spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		spinAnimation.setDuration(refreshDuration);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			// Makes the image view a square sized to the drawable's larger side, so 24×32 becomes
			// 32×32.
			lp.width = lp.height = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
			imageView.requestLayout();
		}
	}

	@Override
	protected void onPullProgress(float scaleOfLayout) {
		
	}

	@Override
	protected void onPullToRefresh() {
		imageView.setVisibility(View.VISIBLE);
		// Flips back only when the image is still in the flipped pose, so entering the pull state
		// from rest starts no animation.
		if (flipInAnimation == imageView.getAnimation()) {
			imageView.startAnimation(flipOutAnimation);
		}
		
	}

	@Override
	protected void onRefreshing() {
		imageView.clearAnimation();
		imageView.setVisibility(View.INVISIBLE);
		if(showProgress) {
			progressBar.setVisibility(View.VISIBLE);
			// With type 1 the whole bar view is turned by spinAnimation; any other type relies on
			// the bar's own indeterminate animation.
			if(progressType == 1) {
				progressBar.startAnimation(spinAnimation);
			}	
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		imageView.setVisibility(View.VISIBLE);
		imageView.startAnimation(flipInAnimation);
	}

	@Override
	protected void onReset() {
		imageView.clearAnimation();
		if(showProgress) {
			if(progressType == 1) {
				progressBar.clearAnimation();
			}
			progressBar.setVisibility(View.GONE);
		}
	}

}
