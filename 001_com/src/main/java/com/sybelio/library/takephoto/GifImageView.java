/*
 * Shows an image file in a WebView. The file is decoded, shrunk to fit the screen and set as the
 * view's background bitmap, then an HTML page with an img tag pointing at the same file is loaded
 * on top at the matching size. Taps and long presses go through a GestureDetector whose listener
 * calls the listeners kept by the overridden setters. The scaled bitmap is kept until the next
 * setImageFile call or until detach, and both recycle it.
 */
package com.sybelio.library.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.Utils;

import java.io.File;

public class GifImageView extends WebView {
	
	private static final String MIME_TYPE_HTML = "text/html";
	private static final String ENCODING_UTF8 = "utf-8";
	private static final String FILE_URL_PREFIX = "file://";
	/**
	 * The four slots take the body background, the img width and height in px, and the image URL;
	 * setImageFile passes 0 for the background.
	 */
	private static final String HTML_TEMPLATE = "<html><body style=\"padding: 0px; margin: 0px;\"background=\"%s\"><img width=\"%dpx\" height=\"%dpx\" src=\"%s\"></body></html>";
	
	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;	
	private GestureDetector gestureDetector;
	
	private Bitmap imageBitmap;

	class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector go on to report confirmed single taps and
			// long presses.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (longClickListener != null) {
				longClickListener.onLongClick(GifImageView.this);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (clickListener != null) {
				clickListener.onClick(GifImageView.this);
				// With no listener set, the tap is reported as unhandled.
				return true;
			} else {
				return false;
			}
		}
	}
	
	public GifImageView(Context context) {
		super(context);
		initView();
	}
	
	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (imageBitmap != null) {
			setBackgroundDrawable(null);
			imageBitmap.recycle();
			imageBitmap = null;
		}
		
		freeMemory();
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumed events, including every down because onDown returns true, never reach the
		// WebView's own handling.
		if (gestureDetector.onTouchEvent(event)){
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	public void setImageFile(File imageFile) {
		// The background is cleared before recycling so the view never draws a recycled bitmap.
		if (imageBitmap != null) {
			setBackgroundDrawable(null);
			imageBitmap.recycle();
			imageBitmap = null;
		}
		
		Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		if (decoded == null) {
			// On decode failure the view is left empty; the old bitmap is already recycled.
			return;
		}
		
		int imageWidth = decoded.getWidth();
		int imageHeight = decoded.getHeight();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// only shrink to fit the screen, never enlarge
		final float scaleRate = Math.min(1.0F, imageWidth < imageHeight ?
				(float) dm.widthPixels / imageWidth : Math.min((float) dm.widthPixels / imageWidth, (float) dm.heightPixels / imageHeight));
		imageWidth = (int) (imageWidth * scaleRate);
		imageHeight = (int) (imageHeight * scaleRate);
		
		imageBitmap = Bitmap.createScaledBitmap(decoded, imageWidth, imageHeight, false);
		// The scaled result can be the source itself when the size is unchanged, so only a
		// separate copy frees the decoded bitmap.
		if (imageBitmap != decoded) {
			decoded.recycle();
		}
		setBackgroundColor(Color.TRANSPARENT);
		
		BitmapDrawable backgroundDrawable = new BitmapDrawable(imageBitmap);
		backgroundDrawable.setTileModeY(Shader.TileMode.CLAMP);
		
		setBackgroundDrawable(backgroundDrawable);
		
		// The view must already have layout parameters, for example from being added to a parent.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;
		setLayoutParams(layoutParams);
		
		String imgUrl = FILE_URL_PREFIX + imageFile.getAbsolutePath();
		// Dividing by density turns physical pixels into CSS px, so 1080 at density 3 gives 360px
		// and the img matches the background.
		String html = String.format(HTML_TEMPLATE, 0, (int) (imageWidth / dm.density), (int) (imageHeight / dm.density), imgUrl);
		Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
		loadDataWithBaseURL(null, html, MIME_TYPE_HTML, ENCODING_UTF8, null);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is kept for the gesture listener instead of being passed to WebView, so
		// clicks arrive only through onSingleTapConfirmed.
		clickListener = l;
	}
	
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		longClickListener = l;
	}
	
	
	private void initView() {
		gestureDetector = new GestureDetector(new TapGestureListener());

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}
}
