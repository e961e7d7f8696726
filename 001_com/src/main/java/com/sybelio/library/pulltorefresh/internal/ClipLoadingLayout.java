/*
 * Turns the pull into a rising diamond fill and the refresh into a full diamond that spins. It
 * relies on the ClipImageView that the base class creates when the animation_style attribute is
 * exactly "clip"; with any other image view, clipImage stays null and every hook does nothing.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

public class ClipLoadingLayout extends LoadingLayout {

	static final int ANIMATION_DURATION = 300;

	private ClipImageView clipImage = null;
	private Rotate3dAnimation rotateAnimation = null;

	public ClipLoadingLayout(Context context, Mode mode,
			PullToRefreshBase.ScrollDirection scrollDirection, PTRResources attrs) {
		super(context, mode, scrollDirection, attrs);
		if (imageView instanceof ClipImageView) {
			clipImage = (ClipImageView) imageView;
			rotateAnimation = new Rotate3dAnimation();
			rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
			rotateAnimation.setDuration(ANIMATION_DURATION);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setRepeatMode(Animation.RESTART);
		}
	}

	private void resetClip() {
		if (null != clipImage) {
			clipImage.updateHeight(00);
		}
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {

	}

	@Override
	protected void onPullProgress(float scaleOfLayout) {
		if (null != clipImage) {
			// The fill starts once the pull scale passes 0.3. A scale of 0.8 gives a ratio of 0.5,
			// which fills half the diamond, while a scale below 0.3 gives a negative ratio and no
			// fill.
			clipImage.updateHeight(scaleOfLayout - 0.3f);
		}
	}

	@Override
	protected void onPullToRefresh() {
		
	}

	@Override
	protected void onRefreshing() {
		if (null != clipImage) {
			clipImage.updateHeight(1);
			// The centre is read here rather than in the constructor because the view has a size
			// only after layout.
			rotateAnimation.setParam(0, 360f, clipImage.getWidth() / 2f,
					clipImage.getHeight() / 2f, 0f, false);
			clipImage.startAnimation(rotateAnimation);
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		
	}

	@Override
	protected void onReset() {
		// The base constructor calls reset() before this class's constructor body runs, so
		// clipImage is still null at that point and this guard skips the work.
		if (null != clipImage) {
			clipImage.clearAnimation();
			resetClip();
		}
	}

}
