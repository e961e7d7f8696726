/*
 * A RelativeLayout that measures itself to a fixed aspect ratio, 4:3 by default, fitting the
 * largest such box into the space it is given. It treats the longer side as the width, shrinks
 * whichever side is too long, then swaps the sides back in portrait orientation.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {
	private Context context = null;
	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	private double aspectRatio = (double) 4 / 3;
	@Override
  	protected void onMeasure(int widthSpec, int heightSpec) {
		int previewWidth = View.MeasureSpec.getSize(widthSpec);
		int previewHeight = View.MeasureSpec.getSize(heightSpec);

		// Resize the preview frame with correct aspect ratio.
		if (previewWidth < previewHeight) {
			int h = previewWidth;
			previewWidth = previewHeight;
			previewHeight = h;
		}

		// For example, 1080x1920 swaps to 1920x1080; 1920 > 1440, so the width becomes 1440.
		// Adding .5 before the int cast rounds to the nearest pixel.
		if (previewWidth > previewHeight * aspectRatio) {
			previewWidth = (int) (previewHeight * aspectRatio + .5);
		} else {
			previewHeight = (int) (previewWidth / aspectRatio + .5);
		}
		// In portrait the shorter side is measured as the width, which gives 1080 wide by 1440
		// tall in the example above.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(previewHeight, View.MeasureSpec.EXACTLY),
            		View.MeasureSpec.makeMeasureSpec(previewWidth, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(previewWidth, View.MeasureSpec.EXACTLY),
            		View.MeasureSpec.makeMeasureSpec(previewHeight, View.MeasureSpec.EXACTLY));
        }
	}
	public void setAspectRatio(double aspectRatio) {
		// Ratios of zero or below are rejected, and layout is requested again only when the value
		// changes.
		if (aspectRatio <= 0) {
			throw new IllegalArgumentException();
		}

		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}
}
