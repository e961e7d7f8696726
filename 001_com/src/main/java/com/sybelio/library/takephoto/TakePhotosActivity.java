/*
 * Full-screen camera screen that takes a photo, or lets the user pick one from the gallery, and
 * passes the image through CropImageActivity. It returns the cropped result to its caller with
 * RESULT_OK. The camera layout is built in onResume only while isCameraViewSetUp is false; a 0x6f
 * message from the camera view clears that flag so the next resume rebuilds it. An orientation
 * listener runs between resume and pause, and its last bucketed angle is sent to the crop screen
 * with each shot. Both the gallery pick (10101) and the shot lead to a crop request (10102), whose
 * result ends this screen.
 */
package com.sybelio.library.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.takephoto.utils.TakePhotoToast;
import com.sybelio.library.takephoto.utils.TakePhotoUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class TakePhotosActivity extends MyBaseActivity {
	private static final String TAG = "TakePhotosActivity";

	private CustomCameraView cameraView = null;

	private String imagePath = null;
	/**
	 * Cleared after the first shot and set back to true only when initCameraLayout runs again.
	 * Repeated taps in between trigger no further takePicture calls.
	 */
	private boolean canTakePhoto = true;
	/* 标记是否是拍照作业激活拍照页面 */
	private boolean isTakePhotoActive = false;
	/* 标记是否需要从相册选取 */
	private boolean needAlbum = true;

	/**
	 * Keeps initCameraLayout to once per setup, so a plain pause and resume does not rebuild the
	 * camera view.
	 */
	private boolean isCameraViewSetUp = false;

	private ImageView takePhotoButton = null;

	private ImageView cancelButton;
	private ImageView picButton;
	private ImageView flashButton;
	private boolean flashOn;
	private ImageView tipImageView;

	private MyOrientationDetector orientationDetector;

	/**
	 * The camera view receives this handler in initCameraLayout. Message 0x6f only clears the
	 * setup flag; the rebuild happens on the next onResume.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x6f) {
				isCameraViewSetUp = false;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "TakePhotosActivity onCreate");

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Window flags are set before setContentView; requestWindowFeature in particular has to
		// come before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.student_activity_take_photo);

		Intent intent = getIntent();
		isTakePhotoActive = intent.getBooleanExtra("tack_photo_is_active",
				false);
		needAlbum = intent.getBooleanExtra("need_album", true);

		isCameraViewSetUp = false;
		orientationDetector = new MyOrientationDetector(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "TakePhotosActivity onDestroy");
		// Releases the camera when the view was created; the view is null if onResume never built
		// the layout.
		if (cameraView != null) {
			cameraView.cameraRelease();
		}
		if (orientationDetector != null) {
			orientationDetector.disable();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (orientationDetector != null) {
			orientationDetector.disable();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The detector runs only while the screen is visible. onPause disables it, so the angle
		// keeps the last value seen before the pause.
		if (orientationDetector != null) {
			orientationDetector.enable();
		}
		Log.e(TAG, "TakePhotosActivity onResume");
		super.onResume();
		if (!isCameraViewSetUp) {
			Log.e(TAG, "TakePhotosActivity onResume setContentView");

			initCameraLayout();

			isCameraViewSetUp = true;
		}
		MobclickAgent.onResume(this);
	}

	private void initCameraLayout() {

		/* 获取窗口信息 */
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size in pixels; it places the grid lines below.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		/* 设置九宫格线条位置 */
		findViewById(R.id.student_line1).setX(0);
		// Integer division gives the thirds. For a height of 1000 the lines sit at 333 and 666,
		// since 1000 / 3 * 2 divides first.
		findViewById(R.id.student_line1).setY(screenHeight / 3);

		findViewById(R.id.student_line2).setX(0);
		findViewById(R.id.student_line2).setY(screenHeight / 3 * 2);

		findViewById(R.id.student_line3).setX(screenWidth / 3);
		findViewById(R.id.student_line3).setY(0);

		findViewById(R.id.student_line4).setX(screenWidth / 3 * 2);
		findViewById(R.id.student_line4).setY(0);
		/* 设置是否可以拍照的标志位 */
		canTakePhoto = true;

		/* 获取拍照页面的cameraView并初始化 */
		cameraView = (CustomCameraView) findViewById(R.id.student_SurfaceView_ShowPhoto);
		// The view must be initialised before getMaxZoom is read. A null result is treated as a
		// camera-access problem: a toast is shown and the screen closes before any buttons are
		// wired.
		cameraView.initCameraView();
		cameraView.setHandler(handler);

		if (cameraView.getMaxZoom() == null) {
			TakePhotoToast
					.getCustomToast(
							getResources()
									.getString(
											R.string.student_camera_permission_limit))
					.show();
			Log.e(TAG, "finish");
			finish();
			return;
		}
		/* 获取拍照键 */
		takePhotoButton = (ImageView) findViewById(R.id.student_Button_TakePhoto);
		/* 获取取消键 */
		cancelButton = (ImageView) findViewById(R.id.student_ImageButton_CameraCancel);
		/* 获取图片拍照键 */
		picButton = (ImageView) findViewById(R.id.student_ImageButton_pic);
		/* 获取开关闪光灯的按钮 */
		flashButton = (ImageView) findViewById(R.id.student_img_flash);
		/* 获取提示图 */
		tipImageView = (ImageView) findViewById(R.id.student_img_tip);
		/* 拍照键添加监听器 */
		takePhotoButton.setOnClickListener(new btnTakePhotoOnClickListener());
		/* 取消键添加监听器 */
		cancelButton.setOnClickListener(new btnCancelPhotoOnClickListener());
		/* 图片拍照键添加监听器 */
		picButton.setOnClickListener(new btnPicPhotoOnClickListener());
		/* 开关闪光灯的按钮添加监听器 */
		flashButton.setOnClickListener(new btnFlashOnClickListener());

		/* 设置闪光灯按钮为关闭状态 */
		flashOn = false;
		flashButton
				.setImageResource(R.drawable.student_flash_off_btn_selector);

		if (!needAlbum) {
			/* 若不需要，则隐藏相册按钮 */
			picButton.setVisibility(View.GONE);
		} else {
			picButton.setVisibility(View.VISIBLE);
		}

		if (isTakePhotoActive) {
			/* 若相机拍照，则隐藏相机提示 */
			findViewById(R.id.student_rel_txt_tip).setVisibility(View.GONE);
		}

		boolean showPhotoTip = SharedPreferencesManager.getBoolean(
				"shared_preferences_set",
				TakePhotoConfig.SHOW_HOMEWORK_PHOTO_TIP_KEY, false);

		// The tip image shows only when the stored flag is still false and the screen was not
		// opened in active mode. Tapping it stores true, so later openings skip it.
		if (showPhotoTip || isTakePhotoActive) {
			tipImageView.setVisibility(View.GONE);
		} else {
			tipImageView.setVisibility(View.VISIBLE);
			tipImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					tipImageView.setVisibility(View.GONE);
					SharedPreferencesManager.putBoolean(
							"shared_preferences_set",
							TakePhotoConfig.SHOW_HOMEWORK_PHOTO_TIP_KEY, true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}

	private class btnPicPhotoOnClickListener implements View.OnClickListener {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			// The picked image comes back to onActivityResult as request 10101.
			startActivityForResult(intent, 10101);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}

	private class btnCancelPhotoOnClickListener implements View.OnClickListener {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}

	private class btnFlashOnClickListener implements View.OnClickListener {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {

			// The flash toggle does nothing if the camera view was never built.
			if (cameraView == null) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (!flashOn) {
				/* 开启闪光灯 */
				cameraView.setFlash(true);
				flashButton.setImageResource(R.drawable.student_flash_on);
				flashOn = true;
			} else {
				/* 关闭闪光灯 */
				cameraView.setFlash(false);
				flashButton
						.setImageResource(R.drawable.student_flash_off_btn_selector);
				flashOn = false;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/* 监听拍照键 */
	private class btnTakePhotoOnClickListener implements View.OnClickListener {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			/* 不会连续触发take photo */
			if (canTakePhoto) {
				/* 拍照 */
				cameraView.takePicture();
                canTakePhoto = false;
			}

			// A new callback is set on every tap, even when no new shot was started; the latest
			// one handles the result. On success it opens the crop screen with the current
			// orientation bucket and no image path.
			cameraView.setOnTakePictureInfo(new CustomCameraView.OnTakePictureInfo() { // 拍照完成后开启编辑图片页面
						@Override
						public void onTakePictureInofo(boolean isTakePicture) {
							if (isTakePicture) {
								Intent intent = new Intent(
										TakePhotosActivity.this,
										CropImageActivity.class);
								if (orientationDetector != null) {
									intent.putExtra(
											"orientation",
											orientationDetector.getOrientation());
								}
								startActivityForResult(intent, 10102);
							}
						}
					});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 10101) {
				if (data==null) {
		            return;
		        }  
		        Uri mImageCaptureUri = data.getData();  
		        if (mImageCaptureUri == null) {
		            return;
		        }  
		        // The DATA column of the first row is read as the file path. If that read fails,
		        // imagePath keeps its previous value.
		        Cursor cs = managedQuery(mImageCaptureUri, null, null, null, null);
		        if (cs==null) {
		            return;
		        }  
		        cs.moveToFirst();
		        try {
		        	 imagePath = cs.getString(cs.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		        } catch(Exception ex) {
		           ex.printStackTrace();
		        }  
		        if (Utils.isStringEmpty(imagePath)) {
		           return;
		        }
		  
		        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		        bitmapOptions.inJustDecodeBounds = true;
		        // The first decode reads only the bounds. TakePhotoUtils.computeSampleSize then
		        // derives a sample size from them with -1 and 1000000, and the second decode loads
		        // the bitmap at that size.
		        BitmapFactory.decodeFile(imagePath, bitmapOptions);
		        bitmapOptions.inSampleSize = TakePhotoUtils.computeSampleSize(bitmapOptions,-1, 1000000);
		        bitmapOptions.inJustDecodeBounds = false;
		        bitmapOptions.inPurgeable = true;
		        bitmapOptions.inInputShareable = true;
		        Bitmap b = BitmapFactory.decodeFile(imagePath, bitmapOptions);
		        // The decoded bitmap serves only as a check that the file can be read. The crop
		        // screen gets the path, not the bitmap.
		        if (b == null) {
		        	TakePhotoToast.getCustomToast("图片大小不符合要求，请重新选择图片").show();
		        } else {
		        	Intent intent = new Intent(TakePhotosActivity.this, CropImageActivity.class);
				    intent.putExtra("image_path", imagePath);
				    startActivityForResult(intent, 10102);
		        	
		        }
			}else if(requestCode == 10102) {
				String cropImageUri = data.getStringExtra("image_path");
			   Intent intent = new Intent();
			   intent.putExtra("image_path", cropImageUri);
			   // The crop screen's own result intent is handed back, so the caller reads
			   // "image_path" from it.
			   setResult(Activity.RESULT_OK, data);
			   finish();  
			}
		}
		
	}
	

	/**
	 * 定义一个内部类进行对屏幕方向的监听，处理拍照方向问题
	 */
	public class MyOrientationDetector extends OrientationEventListener {
		int orientation;

		public MyOrientationDetector(Context context) {
			super(context);
			orientation = 0;
		}

		public int getOrientation() {
			return orientation;
		}

		@Override
		public void onOrientationChanged(int degree) {
			// Buckets the raw angle: 45 to 134 gives 90, 225 to 314 gives 270, and anything else
			// gives 0. For example, 100 gives 90 and 180 gives 0.
			if (degree >= 45 && degree < 135) {
				orientation = 90;
			} else if ((degree >= 225 && degree < 315)) {
				orientation = 270;
			} else {
				orientation = 0;
			}
		}
	}

}
