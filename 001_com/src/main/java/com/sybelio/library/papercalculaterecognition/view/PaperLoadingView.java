/*
 * A loading indicator that inflates its layout into itself and spins one image without stopping
 * while the view is visible. Setting it to any other visibility stops the spin.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.library.papercalculaterecognition.R;

/**
 * Both constructors inflate the eye view and build its animation, which setVisibility uses.
 */
public class PaperLoadingView extends RelativeLayout {

    private ImageView eyeView;

    private RotateAnimation rotateAnimation;

    public PaperLoadingView(Context context) {
        this(context, null);
    }

    public PaperLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated content becomes a child of this layout, and
        // the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.paper_student_loading_animation_layout, this, true);
        initViews(view);
    }

    private void initViews(View view){
        eyeView = (ImageView) view.findViewById(R.id.primary_student_loading_eye);

        // Turns from 0 to 359 degrees around the image's own centre, with both pivots at 0.5
        // relative to itself.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One turn every 2000 ms at constant speed, repeating until the animation is cleared.
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // startAnimation restarts from 0 degrees, so setting VISIBLE again while already
            // visible resets the spin. The animation is started or cleared before the visibility
            // change below.
            eyeView.startAnimation(rotateAnimation);
        } else {
            eyeView.clearAnimation();
        }
        super.setVisibility(visibility);
    }
}
