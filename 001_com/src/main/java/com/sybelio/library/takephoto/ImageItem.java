/*
 * Shows one image file either in a zoomable view or in a GIF view, both taken from the
 * student_image_item layout. initView chooses between them with FileUtils.isGif and switches
 * visibility so only one is visible. Click and long-click listeners are passed on to both child
 * views. An optional scale animation grows the image from the centre of a given rect.
 */
package com.sybelio.library.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;

import java.io.File;

public class ImageItem extends FrameLayout {

	private YrLogger logger = new YrLogger("ImageItem");
	private ZoomImageView zoomImage = null;
	private GifImageView gifImage = null;
	private Rect animationRect = null;
	private int sourceHeight = 0;
	private int sourceWidth = 0;

	/**
	 * Used when inflated from XML; unlike the other constructor it leaves the scroll bars of the
	 * GIF container enabled.
	 */
	public ImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setBackgroundColor(0xFF000000);

		View v = LayoutInflater.from(context).inflate(R.layout.student_image_item, this, true);

		gifImage = (GifImageView) v.findViewById(R.id.student_gifImageView);
		zoomImage = (ZoomImageView) v.findViewById(R.id.student_zoomImageView);
	}

	public ImageItem(Context context) {
		super(context);

		View v = LayoutInflater.from(context).inflate(R.layout.student_image_item, this);

		this.setBackgroundColor(0xFF000000);
		gifImage = (GifImageView) v.findViewById(R.id.student_gifImageView);
		zoomImage = (ZoomImageView) v.findViewById(R.id.student_zoomImageView);
		ScrollView scrollContainer = (ScrollView) v.findViewById(R.id.student_gifScrollView);
		scrollContainer.setVerticalScrollBarEnabled(false);
		scrollContainer.setHorizontalScrollBarEnabled(false);

	}

	/**
	 * When animate is set, the file goes to the zoomable view through loadImage; otherwise it is
	 * shown in the GIF view.
	 */
	private void loadFile(File file, Boolean animate) {
		if (animate) {
			loadImage(file, animate);
		} else {
			// 加载gif
			zoomImage.setVisibility(View.GONE);
			gifImage.setVisibility(View.VISIBLE);

			try {
				gifImage.setImageFile(file);
				if (animate) {
					playScaleAnimation(gifImage);
				}
			} catch (Exception e) {
				logger.e("Could not read gif" + e);
			}
		}


	}

	/**
	 * The zoomable view stays INVISIBLE while the file is decoded. A null file skips decoding but
	 * still makes the previous image visible.
	 */
	private void loadImage(File file, Boolean animate) {

		// We must reset all values :
		// The zoomable image view is reused, sometimes we have to switch to
		// gifimageview...
		gifImage.setVisibility(View.GONE);
		zoomImage.setVisibility(View.INVISIBLE);
		try {
			if (file != null) {
				zoomImage.setImageFile(file);
				zoomImage.setZoomable(true);

				if (animate) {
					playScaleAnimation(zoomImage);
				}

			}
			zoomImage.setVisibility(View.VISIBLE);
		} catch (OutOfMemoryError oom) {
			// If decoding fails, the view is left INVISIBLE because the setVisibility call after
			// it is skipped.
			logger.e("Out of memory when loading image " + file.getAbsolutePath() + oom);

		} catch (Exception e) {
			logger.e("Could not read image" + e);
		}
	}

	public void initView(File file, Boolean animate) {
		if (FileUtils.isGif(file)) {
			loadFile(file, animate);
		} else {
			loadImage(file, animate);
		}

	}

	public void setAnimationSettings(Rect animationRect, int sourceWidth, int sourceHeight) {

		this.animationRect = animationRect;
		this.sourceWidth = sourceWidth;
		this.sourceHeight = sourceHeight;
	}

	/**
	 * Shows a bitmap in the zoomable view with zooming turned off.
	 */
	public void setImageView(Bitmap bitmap) {
		this.zoomImage.setVisibility(View.VISIBLE);
		this.gifImage.setVisibility(View.GONE);
		this.zoomImage.setImageBitmap(bitmap);
		this.zoomImage.setZoomable(false);


	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		gifImage.setOnClickListener(l);
		zoomImage.setOnClickListener(l);
	}

	/**
	 * Long clicks are set only on the child views, not on this frame.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		gifImage.setOnLongClickListener(l);
		zoomImage.setOnLongClickListener(l);
	}

	private static final int DEFAULT_ANIM_MS = 300;

	/**
	 * Does nothing unless a rect and a positive source size were given. The pivot is the rect
	 * centre as a fraction of the source size, so a centre x of 540 in a width of 1080 gives 0.5,
	 * and the view scales from 0 to full size over 300 ms.
	 */
	private void playScaleAnimation(View targetView) {
		if (animationRect == null || sourceWidth <= 0 || sourceHeight <= 0) {
			return;
		}

		float pivotXValue = animationRect.centerX() * 1.0f / sourceWidth;
		float pivotYValue = animationRect.centerY() * 1.0f / sourceHeight;

		ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_PARENT, pivotXValue, ScaleAnimation.RELATIVE_TO_PARENT, pivotYValue);
		animation.setDuration(DEFAULT_ANIM_MS);
		animation.setStartOffset(0);
		targetView.startAnimation(animation);
	}

}
