/*
 * A FrameLayout that caps the size it passes to its own measurement. The cap is either a fixed
 * dimension or a fraction of the parent's current size, or of the display when there is no parent.
 * Each onMeasure reads the container size, derives the caps, then shrinks the incoming measure
 * specs to them while keeping their modes. For each axis, a flag decides whether a ratio wins over
 * a fixed value when both are set. The value -1 marks an unset cap or ratio.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sybelio.expandhomework.R;

// This class is similar to a FrameLayout but it enables the developer
// to specify a max height and/or width relative to the parent's size
// (or the DisplayMetrics when there is no parent) or as an absolute value

public class MaxLayout extends FrameLayout {
    private int containerWidth, containerHeight;
    private float maxWidth, maxHeight;
    private float maxWidthRatio;
    private float maxHeightRatio;
    /**
     * When true, the default, a positive ratio overrides a fixed maximum. When false, the fixed
     * maximum is used, and the ratio applies only if no fixed maximum was given.
     */
    private boolean firstRatioWidth, firstRatioHeight;
    /**
     * Record that maxHeight or maxWidth holds a derived value, so later passes recompute it from
     * the new container size instead of treating it as fixed.
     */
    private boolean maxHeightFromRatio, maxWidthFromRatio;

    public MaxLayout(Context context) {
        super(context);
        // -1 for every limit means no cap until attributes or later code set one.
        maxWidth = maxHeight = -1;
        maxWidthRatio = maxHeightRatio = -1;
        firstRatioHeight = firstRatioWidth = true;
    }

    public MaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = maxHeight = -1;
        maxWidthRatio = maxHeightRatio = -1;
        firstRatioHeight = firstRatioWidth = true;
        readAttributes(context, attrs);
    }

    public MaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxWidth = maxHeight = -1;
        maxWidthRatio = maxHeightRatio = -1;
        firstRatioHeight = firstRatioWidth = true;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // reading parameters from the layout.xml file
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MaxLayout);
        if (array != null) {
            firstRatioHeight = array.getBoolean(
                    R.styleable.MaxLayout_first_ratio_height, true);
            firstRatioWidth = array.getBoolean(
                    R.styleable.MaxLayout_first_ratio_width, true);

            // Ratios are plain floats; getDimension returns the fixed sizes already converted to
            // pixels.
            maxHeightRatio = array.getFloat(
                    R.styleable.MaxLayout_max_height_ratio, -1);
            maxHeight = array
                    .getDimension(R.styleable.MaxLayout_max_height, -1);
            maxWidthRatio = array.getFloat(
                    R.styleable.MaxLayout_max_width_ratio, -1);
            maxWidth = array.getDimension(R.styleable.MaxLayout_max_width, -1);

            // The TypedArray is recycled once every value has been copied into fields.
            array.recycle();
        }
    }

    // computing the container's maxWidth and maxHeight
    private void computeMaxSizes() {
        // Example: with firstRatioHeight false, max_height unset and ratio 0.5 on a 1000px parent,
        // the cap becomes 500. maxHeightFromRatio is also set, so the next pass, where maxHeight
        // is no longer negative, still recomputes it from the new parent height.
        if ((firstRatioHeight && maxHeightRatio > 0)
                || (!firstRatioHeight && (maxHeight < 0 || maxHeightFromRatio))) {
            maxHeightFromRatio = true;
            maxHeight = maxHeightRatio * containerHeight;
        }

        if ((firstRatioWidth && maxWidthRatio > 0)
                || (!firstRatioWidth && (maxWidth < 0 || maxWidthFromRatio))) {
            maxWidthFromRatio = true;
            maxWidth = maxWidthRatio * containerWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container must be read first, because the ratios multiply its size.
        measureContainer();
        computeMaxSizes();

        // Only the size shrinks and the mode is kept. For example, EXACTLY 1200 with a 500 cap
        // becomes EXACTLY 500, and the fractional cap is truncated by the int cast.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // check if the desired height is larger than the maximum one
        if (maxHeight >= 0 && height > maxHeight)
            height = (int) maxHeight;

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);

        mode = MeasureSpec.getMode(widthMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // check if desired width is larger than the maximum one
        if (maxWidth >= 0 && width > maxWidth)
            width = (int) maxWidth;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, mode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // method used for finding the maximum height and width of the container
    private void measureContainer() {
        // Assumes the parent is a ViewGroup.
        ViewGroup gridLayout = (ViewGroup) getParent();

        if (gridLayout != null) {
            // These are the parent's sizes from its last layout. Before the parent has been laid
            // out they are 0, which makes any ratio cap 0 for that pass.
            containerWidth = gridLayout.getWidth();
            containerHeight = gridLayout.getHeight();
        } else {
            WindowManager wm = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);

            DisplayMetrics mDpyMetrics = new DisplayMetrics();

            // Without a WindowManager, the container sizes keep their previous values, which are 0
            // at first.
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(mDpyMetrics);
                containerWidth = mDpyMetrics.widthPixels;
                containerHeight = mDpyMetrics.heightPixels;
            }
        }
    }
}
