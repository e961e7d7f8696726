/*
 * A black full-screen frame that shows one image file, in either a GIF view or a zoomable view,
 * and can play a scale-up entry animation. initView picks the view by FileUtils.isGif; a GIF with
 * the zoom effect requested goes through the zoomable path like a still image.
 * setAnimationSettings must be called before initView, or startZoomAnimation does nothing. Load
 * failures are logged, not thrown.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;

import java.io.File;

public class ImageItem extends FrameLayout {
	private YrLogger logger = new YrLogger("ImageItem");
	private ZoomImageView zoomImageView = null;
	private GifImageView gifImageView = null;
	/**
	 * Its centre is the pivot of the entry animation, in the same units as screenWidth and
	 * screenHeight; null turns the animation off.
	 */
	private Rect animationRect = null;
	private int screenWidth = 0;
	private int screenHeight = 0;

	public ImageItem(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.student_image_item, this);
		this.setBackgroundColor(Color.BLACK);

		gifImageView = (GifImageView) view.findViewById(R.id.student_gifImageView);
		zoomImageView = (ZoomImageView) view.findViewById(R.id.student_zoomImageView);
		ScrollView scrollView = (ScrollView) view.findViewById(R.id.student_gifScrollView);
		// Scroll bars are hidden on the scroll view that wraps the GIF view.
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
	}

	public ImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(Color.BLACK);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.student_image_item, this, true);

		gifImageView = (GifImageView) view.findViewById(R.id.student_gifImageView);
		zoomImageView = (ZoomImageView) view.findViewById(R.id.student_zoomImageView);
	}

	private void showGifFile(File file, Boolean isZoomEffect) {
		// With a zoom effect the GIF is handed to the zoomable view, so the animation is started
		// only from showZoomFile.
		if (isZoomEffect) {
			showZoomFile(file, isZoomEffect);
		} else {
			zoomImageView.setVisibility(View.GONE);
			gifImageView.setVisibility(View.VISIBLE);
			try {
				gifImageView.setImageFile(file);
				if (isZoomEffect) {
					startZoomAnimation(gifImageView);
				}

			} catch (Exception ex) {
				logger.e("Could not read gif" + ex);
			}
		}
	}

	private void showZoomFile(File file, Boolean isZoomEffect) {
		gifImageView.setVisibility(View.GONE);
		// The view is kept INVISIBLE while loading and shown afterwards; if loading throws, the
		// VISIBLE step is skipped, and with a null file it is shown without loading a new image.
		zoomImageView.setVisibility(View.INVISIBLE);
		try {
			if (file != null) {
				zoomImageView.setImageFile(file);
				zoomImageView.setZoomable(true);
				if (isZoomEffect) {
					startZoomAnimation(zoomImageView);
				}
			}
			zoomImageView.setVisibility(View.VISIBLE);
		} catch (OutOfMemoryError ex) {
			logger.e("Out of memory when loading image " + file.getAbsolutePath() + ex);
		} catch (Exception ex) {
			logger.e("Could not read image" + ex);
		}
	}

	public void initView(File file, Boolean isZoomEffect) {
		if (FileUtils.isGif(file)) {
			showGifFile(file, isZoomEffect);
		} else {
			showZoomFile(file, isZoomEffect);
		}
	}

	public void setAnimationSettings(Rect rect, int screenWidth, int screenHeight) {
		animationRect = rect;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Shows an in-memory bitmap with zooming off, unlike the file paths, which turn it on.
	 */
	public void setImageView(Bitmap bitmap) {
		zoomImageView.setVisibility(View.VISIBLE);
		gifImageView.setVisibility(View.GONE);
		zoomImageView.setImageBitmap(bitmap);
		zoomImageView.setZoomable(false);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// The same listener goes on both child views, so taps that land on either one reach it.
		gifImageView.setOnClickListener(l);
		zoomImageView.setOnClickListener(l);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Only the child views get the long-click listener; the frame itself is not given it.
		gifImageView.setOnLongClickListener(l);
		zoomImageView.setOnLongClickListener(l);
	}

	private void startZoomAnimation(View view) {
		if (animationRect != null && screenWidth > 0 && screenHeight > 0) {
			// The pivot is a fraction of the parent: for example, a rect centre x of 540 on a
			// 1080-wide screen gives 0.5, so the view grows from 0 to full size out of that point
			// over 300 ms.
			float pivotXValue = animationRect.centerX() * 1.0f / screenWidth;
			float pivotYValue = animationRect.centerY() * 1.0f / screenHeight;
			ScaleAnimation imageSa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_PARENT, pivotXValue, Animation.RELATIVE_TO_PARENT, pivotYValue);
			imageSa.setDuration(300);
			imageSa.setStartOffset(0);
			view.startAnimation(imageSa);
		}
	}

}
