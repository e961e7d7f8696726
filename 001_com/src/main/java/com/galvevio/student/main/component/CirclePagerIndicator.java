/*
 * Shows one dot per page of a ViewPager inside this LinearLayout and marks the dot of the current
 * page. Styling comes from XML attributes or configureIndicator, and initDefaults fills any gaps
 * and builds the animators. setViewPager builds the dots and starts listening for page changes. On
 * each page change, pageChangeListener gives the old dot the unselected drawable and plays the
 * reverse animator on it, then gives the new dot the selected drawable and plays the forward
 * animator. selectedIndex is the state the listener and dataSetObserver share. The observer
 * returned by getDataSetObserver rebuilds the dots when the adapter's count changes, but the
 * caller has to register it with the adapter.
 */
package com.galvevio.student.main.component;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.galvevio.student.R;

/**
 * PageIndicator
 */
public class CirclePagerIndicator extends LinearLayout {

    /**
     * Fallback in dp for dot width, height and margin when none is given; initDefaults converts it
     * to pixels.
     */
    private static final int DEFAULT_SIZE_DP = 7;

    /**
     * Sizes in pixels; -1 means unset, and initDefaults replaces any negative value with the 7dp
     * default.
     */
    private int dotMargin = -1, dotWidth = -1, dotHeight = -1;

    private ViewPager viewPager;

    /**
     * Animators for page changes: the selected animator plays on the newly chosen dot and the
     * unselected one on the dot it replaces. Each one is retargeted on every change.
     */
    private Animator selectedAnimator, unselectedAnimator;

    /**
     * Zero-duration copies used by refreshDots so new dots start in their final state without a
     * visible transition.
     */
    private Animator selectedInstantAnimator, unselectedInstantAnimator;

    @AnimatorRes
    private int animatorRes = R.animator.scale_with_alpha;

    @AnimatorRes
    private int reverseAnimatorRes = 0;

    @DrawableRes
    private int selectedDrawableRes = R.drawable.white_radius;

    @DrawableRes
    private int unselectedDrawableRes = R.drawable.white_radius;

    /**
     * Child index of the dot now shown as selected, or -1 when none is, so the listener has
     * nothing to switch off.
     */
    private int selectedIndex = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Order matters: stop the running animators, then deselect the old dot, then select the
        // new one, then record the new index.
        @Override
        public void onPageSelected(int position) {
            // Without an adapter or with zero pages there are no dots, so nothing is animated.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }
            // end() jumps the previous target to its final values before the animator is given a
            // new target, so an interrupted dot is not left half-animated.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            // getChildAt returns null if the old index is past the end, for example after the dots
            // were rebuilt with fewer pages.
            if (selectedIndex >= 0) {
                View currentDot = getChildAt(selectedIndex);
                if (currentDot != null) {
                    currentDot.setBackgroundResource(unselectedDrawableRes);
                    unselectedAnimator.setTarget(currentDot);
                    unselectedAnimator.start();
                }
            }
            // Selecting page 2 of 5 restyles child 2; if the position has no dot yet, nothing is
            // drawn but selectedIndex still moves.
            View selectedDot = getChildAt(position);
            if (selectedDot != null) {
                selectedDot.setBackgroundResource(selectedDrawableRes);
                selectedAnimator.setTarget(selectedDot);
                selectedAnimator.start();
            }
            selectedIndex = position;
        }
    };

    /**
     * Rebuilds the dots when the adapter's page count differs from the number of dots. It only
     * takes effect after the caller registers it with the adapter.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null)
                return;

            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();

            // A change that keeps the count the same, such as replacing data in place, keeps the
            // existing dots and selection.
            if (newCount == currentCount) { // No change
                return;
            } else if (selectedIndex < newCount) {
                selectedIndex = viewPager.getCurrentItem();
            } else {
                selectedIndex = -1;
            }
            refreshDots();
        }
    };

    public CirclePagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Uses the default animator and drawables and a reverse animator of 0, so the unselected
     * animation is the forward one played backwards.
     */
    public void configureIndicator(int width, int height, int margin) {
        configureIndicator(width, height, margin, R.animator.scale_with_alpha, 0, R.drawable.white_radius, R.drawable.white_radius);
    }

    /**
     * Adds 0.5 before the int cast so the result is rounded, not truncated: 7dp at density 1.5
     * gives 10.5 + 0.5, so 11px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Return this observer so the owner of the adapter can register it; the indicator never
     * registers it itself.
     */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * Registers an extra listener on the attached pager; removing it first stops the same listener
     * being added twice. setViewPager must be called first.
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Passing null or a pager with no adapter only stores the reference; no dots are built and no
     * listener is added.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Cleared before the rebuild so the following onPageSelected call does not try to
            // deselect a dot from an earlier pager.
            selectedIndex = -1;
            refreshDots();
            // Remove then add keeps exactly one registration if setViewPager is called again with
            // the same pager.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Calling the listener by hand gives the current page the selected drawable and
            // animation right away, without waiting for a swipe.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initDefaults(context);
    }

    /**
     * With no AttributeSet, as in the one-argument constructor, the field defaults stand and
     * initDefaults alone fills them in.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator);

        dotWidth = a.getDimensionPixelSize(R.styleable.CirclePagerIndicator_cpi_width, -1);
        dotHeight = a.getDimensionPixelSize(R.styleable.CirclePagerIndicator_cpi_height, -1);
        dotMargin = a.getDimensionPixelSize(R.styleable.CirclePagerIndicator_cpi_margin, -1);

        animatorRes = a.getResourceId(R.styleable.CirclePagerIndicator_cpi_animator, R.animator.scale_with_alpha);
        reverseAnimatorRes = a.getResourceId(R.styleable.CirclePagerIndicator_cpi_animator_reverse, 0);

        selectedDrawableRes = a.getResourceId(R.styleable.CirclePagerIndicator_cpi_drawable, R.drawable.white_radius);
        // If no unselected drawable is given, the unselected drawable falls back to the selected
        // one, so both states look the same unless only the animation tells them apart.
        unselectedDrawableRes = a.getResourceId(R.styleable.CirclePagerIndicator_cpi_drawable_unselected, selectedDrawableRes);

        int orientation = a.getInt(R.styleable.CirclePagerIndicator_cpi_orientation, -1);
        // Only the value 1 gives a vertical layout; anything else, including a missing attribute
        // (-1), gives horizontal.
        setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        int gravity = a.getInt(R.styleable.CirclePagerIndicator_cpi_gravity, -1);
        // A missing gravity attribute reads as -1 and becomes CENTER.
        gravity = gravity < 0 ? Gravity.CENTER : gravity;
        setGravity(gravity);

        a.recycle();
    }

    /**
     * Runs after attributes are read and again from configureIndicator. Each call inflates all
     * four animators again, so dots already on screen keep their old animators until refreshDots
     * rebuilds them.
     */
    private void initDefaults(Context context) {
        if (dotWidth < 0) {
            dotWidth = dip2px(DEFAULT_SIZE_DP);
        }
        if (dotHeight < 0) {
            dotHeight = dip2px(DEFAULT_SIZE_DP);
        }
        if (dotMargin < 0) {
            dotMargin = dip2px(DEFAULT_SIZE_DP);
        }

        // A resource id of 0 means none was set, so the default animator is used instead.
        animatorRes = animatorRes == 0 ? R.animator.scale_with_alpha : animatorRes;

        selectedAnimator = createAnimator(context);
        // Separate instances are needed because an Animator has a single target: the instant ones
        // must not disturb the animators used for page changes.
        selectedInstantAnimator = createAnimator(context);
        selectedInstantAnimator.setDuration(0);

        // The reverse animator comes from reverseAnimatorRes if one is set, or else from
        // animatorRes played backwards (see createReverseAnimator).
        unselectedAnimator = createReverseAnimator(context);
        unselectedInstantAnimator = createReverseAnimator(context);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawableRes = selectedDrawableRes == 0 ? R.drawable.white_radius : selectedDrawableRes;
        // A zero unselected drawable falls back to the selected one, which has already been given
        // its own default above.
        unselectedDrawableRes = unselectedDrawableRes == 0 ? selectedDrawableRes : unselectedDrawableRes;

    }

    private Animator createAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorRes);
    }

    /**
     * Stores the values and runs initDefaults again. Negative sizes or zero resource ids fall back
     * to defaults. Dots already added keep their size, margins and drawables until refreshDots
     * rebuilds them.
     */
    public void configureIndicator(int width, int height, int margin, @AnimatorRes int animatorId, @AnimatorRes int animatorReverseId,
                                   @DrawableRes int drawableId, @DrawableRes int unselectedDrawableId) {
        this.dotWidth = width;
        this.dotHeight = height;
        this.dotMargin = margin;
        this.animatorRes = animatorId;
        this.reverseAnimatorRes = animatorReverseId;
        this.selectedDrawableRes = drawableId;
        this.unselectedDrawableRes = unselectedDrawableId;

        initDefaults(getContext());
    }

    /**
     * Throws away every dot and creates one per adapter page, so any animation state on the old
     * dots is lost. It requires a non-null viewPager with an adapter.
     */
    private void refreshDots() {
        removeAllViews();
        int count = viewPager.getAdapter().getCount();

        if (count <= 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            // The current item gets the selected drawable and every other page the unselected one.
            // Both go through the zero-duration animators, so they show their final state at once.
            if (currentItem == i) {
                addDot(selectedDrawableRes, selectedInstantAnimator);
            } else {
                addDot(unselectedDrawableRes, unselectedInstantAnimator);
            }
        }
    }

    /**
     * If no separate reverse animator is given, the forward animator is inflated and given
     * ReverseInterpolator, so it plays from end to start.
     */
    private Animator createReverseAnimator(Context context) {
        Animator animator;
        if (reverseAnimatorRes == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorRes);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, reverseAnimatorRes);
        }
        return animator;
    }

    /**
     * All dots are given the same two zero-duration animators. Each call ends the animator and
     * retargets it, so only the newest dot is still a target once the loop finishes.
     */
    private void addDot(@DrawableRes int drawableRes, Animator animator) {

        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View dot = new View(getContext());
        dot.setBackgroundResource(drawableRes);

        // addView with a width and height creates this layout's LayoutParams, which is why the
        // cast below works.
        addView(dot, dotWidth, dotHeight);

        // Only the left and right margins are set, so with the vertical orientation the dots get
        // no space between them along the vertical axis.
        LayoutParams params = (LayoutParams) dot.getLayoutParams();
        params.leftMargin = dotMargin;
        params.rightMargin = dotMargin;

        dot.setLayoutParams(params);

        animator.setTarget(dot);
        animator.start();
    }

    /**
     * Turns forward progress into backward progress: an input of 0.25 gives 0.75, so the animation
     * runs from its end values back to its start values.
     */
    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CirclePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
