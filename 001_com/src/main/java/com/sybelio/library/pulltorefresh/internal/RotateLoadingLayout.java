/*
 * A loading layout whose image turns with pull distance and spins during refresh. The image uses
 * the MATRIX scale type, so onPullProgress can write a rotation into headerImageMatrix about the
 * drawable centre recorded by onLoadingDrawableSet. onRefreshing either swaps the image for the
 * progress bar or starts an endless spin, and onReset undoes both and resets the matrix to
 * identity.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

/**
 * 拉动时图片随拉动距离旋转，刷新时持续转圈
 */
public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Each 720-degree cycle takes 1200 ms, which is 600 ms per full turn.
     */
    private static final int ROTATION_ANIMATION_DURATION = 1200;

    private Animation rotateAnimation;
    private Matrix headerImageMatrix;
    private float rotationPivotX;
    private float rotationPivotY;

    public RotateLoadingLayout(Context context, Mode mode, PullToRefreshBase.ScrollDirection scrollDirection, PTRResources attrs) {
        super(context, mode, scrollDirection, attrs);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        headerImageMatrix = new Matrix();
        imageView.setImageMatrix(headerImageMatrix);

        // The rotation pivots on the view's own centre and makes two full turns per cycle,
        // restarting forever at the constant rate given by the linear interpolator.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // The pivot is in drawable pixels because the image matrix works in drawable
            // coordinates, so a 48x48 drawable pivots at (24, 24). A null drawable keeps the
            // previous pivot.
            rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {
        if (headerImageMatrix == null) {
            return;
        }
        // Nothing turns until half the layout is pulled. For example, a scale of 0.5 gives 0, 0.75
        // gives 90, and 1.0 or more is clamped to 180; anything below 0.5 is clamped to 0.
        float angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        headerImageMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
        imageView.setImageMatrix(headerImageMatrix);
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void onRefreshing() {
        // With showProgress on and progress type 1, the image goes INVISIBLE, keeping its space,
        // and the bar is shown; in every other case the image spins.
        if (showProgress && progressType == 1) {
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (rotateAnimation != null) {
            imageView.startAnimation(rotateAnimation);
        }
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onReset() {
        if (imageView == null) {
            return;
        }
        // Stops the spin and brings back an image hidden by onRefreshing, while the bar goes GONE.
        imageView.clearAnimation();
        imageView.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (headerImageMatrix != null) {
            // Returning to identity undoes the pull rotation, so the next pull starts upright.
            headerImageMatrix.reset();
            imageView.setImageMatrix(headerImageMatrix);
        }
    }
}
