/*
 * Builds a full-view image viewer: a FrameLayout inflated from a layout file holds a
 * DraweeImageView, with a centered RotateLoading spinner added on top. setImageUri starts loading
 * a full and a low-resolution URI. The load listener stops the spinner on success or failure,
 * reports a failure to the observer with 3302, and resizes the image view: to the intermediate
 * image's pixel size while only that image is shown, then to fill the parent once the final image
 * arrives. A tap on the root sends 3301 to the observer, and the owner restarts the spinner with
 * enterInit and stops it with reset.
 */
package com.galvevio.student.main.screen.bigpicture;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.RotateLoading;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.DraweeImageView;

public class BigPictureContentView implements SszViewContract {

	private Context context;
	private FrameLayout rootLayout;
	private DraweeImageView imageView;
	private IObserver observer;

	private final static float LOADING_SIZE_DP =80f;
	private RotateLoading loadingView;

	public BigPictureContentView(@NonNull Context context) {
		// Delegates with a null observer; initComponent and initListener run the same way.
		this(context, null);
	}

	public BigPictureContentView(@NonNull Context context, IObserver observer) {
		this.observer = observer;
		this.context = context;
		// initComponent must run before initListener, because the click listener goes on
		// rootLayout, which initComponent creates.
		initComponent();
		initListener();
	}

	@Override
	public void initComponent() {
		// Inflated with no parent, so the root has no layout params of its own until it is
		// attached.
		rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.big_profile_layout, null);
		imageView = rootLayout.findViewById(R.id.big_profile_imageview);
		imageView.setImageLoadListener(new DraweeImageView.ImageLoadListener() {
			@Override
			public void onImageLoadFailed(String id, Throwable throwable) {
				loadingView.stop();
				observer.handleMessage(3302, null, null);
			}

			@Override
			public void onImageLoadSucceed(String id, ImageInfo imageInfo,
										   Animatable anim) {
				loadingView.stop();
				if (imageInfo != null) {
					ViewGroup.LayoutParams layoutParams = imageView
							.getLayoutParams();
					if (layoutParams != null) {
						// The cast relies on the image view sitting directly inside a FrameLayout
						// in the inflated layout.
						FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
						flp.gravity = Gravity.CENTER;
						// For the final image the view is centered and stretched to MATCH_PARENT
						// both ways, replacing the pixel size set for the intermediate image.
						flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						imageView.setLayoutParams(layoutParams);
					}
				}
			}

			@Override
			public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
				if (imageInfo != null) {
					ViewGroup.LayoutParams layoutParams = imageView
							.getLayoutParams();
					if (layoutParams != null) {
						FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
						flp.gravity = Gravity.CENTER;
						// For example, a 200×150 low-resolution image makes the view 200×150 px,
						// centered, until success switches it to MATCH_PARENT.
						flp.width = imageInfo.getWidth();
						flp.height = imageInfo.getHeight();
						imageView.setLayoutParams(layoutParams);
					}
				}
			}
		});

		loadingView = new RotateLoading(context);
		// The spinner is an 80 dp square, converted to pixels by RotateLoading's own helper.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(loadingView.dpToPx(context, LOADING_SIZE_DP), loadingView.dpToPx(context, LOADING_SIZE_DP));
		loadingView.setLoadingColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
		flp.gravity = Gravity.CENTER;
		loadingView.setLayoutParams(flp);
		// The spinner starts as soon as the view is built, before any image is set. It is added to
		// the root last, so it is drawn above the image.
		enterInit();

		rootLayout.addView(loadingView);
	}

	public void enterInit() {
		// Restarts the spinner; BigPictureScreen calls this each time the screen is entered.
		loadingView.start();
	}

	@Override
	public void initLanguage() {

	}

	@Override
	public void initTheme() {
	}

	@Override
	public void initListener() {
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// A tap anywhere on the root sends 3301 with no data.
				observer.handleMessage(3301, null, null);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public FrameLayout getRoot() {
		return rootLayout;
	}

	public void reset() {
		// Only stops the spinner; the current image stays set.
		loadingView.stop();
	}

	public void setImageUri(String imageUri, String imageLowResUri) {
		// Both URIs go to the image view; the listener set in initComponent handles the
		// intermediate and final results.
		imageView.setImageUriWithLowRes(imageUri, imageLowResUri);
	}
}
