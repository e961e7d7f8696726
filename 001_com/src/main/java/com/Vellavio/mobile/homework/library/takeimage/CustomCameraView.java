/*
 * Hosts a camera preview inside an inflated frame, turns taps into focus and metering requests,
 * and saves a captured JPEG to external storage. initCameraView must run first: it inflates the
 * layout, registers the surface callbacks and opens the camera. surfaceCreated then attaches the
 * preview, configures parameters, starts the preview and focuses. surfaceDestroyed stops and
 * releases the camera and notifies an optional Handler. Touches move a focus indicator, and
 * autoFocus results update the shared mode and indicator. takePicture writes a size-limited JPEG
 * and reports the outcome through OnTakePictureInfo.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.view.toast.YQZYToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomCameraView extends FrameLayout implements SurfaceHolder.Callback,
		Camera.AutoFocusCallback {

	/**
	 * Appended to the external storage directory; every capture overwrites temp.jpg inside it.
	 */
	public final String savePath = "/ImgRec/";
	private static final String TAG = "CustomCameraView";
	private Context context = null;
	private Camera camera = null;
	private SurfaceHolder surfaceHolder = null;
	private SurfaceView surfaceView = null;
	private int viewWidth = 0;
	private int viewHeight = 0;

	/**
	 * Becomes true only after surfaceCreated has started the preview, and surfaceChanged re-runs
	 * autofocus only when it is set.
	 */
	private boolean focusReady;

	private OnTakePictureInfo takePictureInfo = null;// 拍照监听
	private View focusIndicator = null; // 点击聚焦后，小框框
	private PreviewFrameLayout previewFrame = null;

	/**
	 * Set in the AttributeSet constructor and cleared when surfaceDestroyed releases the camera.
	 */
	private boolean previewing = false;// 摄像头是否处于预览状态

	/**
	 * Sent to the Handler given to setHandler once surfaceDestroyed has released the camera.
	 */
	public static final int MSG_CAMERA_RELEASED = 111;

	public interface OnTakePictureInfo {
		void onTakePictureInofo(boolean r);
	}

	/**
	 * Tap-focus state: FOCUSING on touch-up or surface creation, FOCUSED or FOCUSFAIL from
	 * onAutoFocus, and NONE once a picture is requested.
	 */
	private MODE mode = MODE.NONE;

	// 对焦的模式
	private enum MODE {
		NONE, FOCUSING, FOCUSED, FOCUSFAIL
	};

	public CustomCameraView(Context context) {
		super(context);
		this.context = context;
		focusReady = false;
		capturing = false;
	}

	/**
	 * Returns the already-open camera if there is one. Otherwise it calls Camera.open for
	 * back-facing ids and falls back to id 0; any failure leaves the result null.
	 */
	private Camera getCameraInstance() {
		if (null != camera)
			return camera;

		Camera c = null;
		try {
			// Open a back-facing camera, falling back to camera 0
			Camera.CameraInfo info = new Camera.CameraInfo();
			int cameraCount = Camera.getNumberOfCameras();
			for (int id = 0; id < cameraCount; id++) {
				Camera.getCameraInfo(id, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					try {
						c = Camera.open(id);
					} catch (RuntimeException e) {
					}
				}
			}
			if (c == null) {
				c = Camera.open(0);
			}
		} catch (Exception e) {
		}

		return c; // returns null if camera is unavailable
	}

	/**
	 * Scales through a Matrix with separate x and y factors, e.g. 4000x3000 to 2000x1500 gives 0.5
	 * on both axes, with filtering on.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * Maps a screen point to the camera's area space, where the preview spans -1000..1000 on each
	 * axis. Example: preview 0..1000 by 0..2000, a 100x100 box, multiple 1, tap at (500,1000): the
	 * centre is (500,1000) and the units are 0.5 and 1. left=((500-50)-500)/0.5=-100, top=-50,
	 * right=-100+100/0.5=100, bottom=50.
	 */
	public Rect calculateTapArea(int focusWidth, int focusHeight,
			float areaMultiple, float x, float y, int previewleft,
			int previewRight, int previewTop, int previewBottom) {
		int areaWidth = (int) (focusWidth * areaMultiple);
		int areaHeight = (int) (focusHeight * areaMultiple);
		int centerX = (previewleft + previewRight) / 2;
		int centerY = (previewTop + previewBottom) / 2;
		// Screen pixels per camera unit: the preview's span divided by the 2000-unit range.
		double unitx = ((double) previewRight - (double) previewleft) / 2000;
		double unity = ((double) previewBottom - (double) previewTop) / 2000;
		int left = clamp((int) (((x - areaWidth / 2) - centerX) / unitx),
				-1000, 1000);
		int top = clamp((int) (((y - areaHeight / 2) - centerY) / unity),
				-1000, 1000);
		// Built from the already clamped left/top plus the box size in camera units, then clamped
		// again.
		int right = clamp((int) (left + areaWidth / unitx), -1000, 1000);
		int bottom = clamp((int) (top + areaHeight / unity), -1000, 1000);

		return new Rect(left, top, right, bottom);
	}

	public int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	public void cameraRelease() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Both the raw event coordinates and getLocationOnScreen are screen-space, so they can be
	 * compared directly. The metering box is 1.5 times the focus box. Areas are set only when the
	 * device reports support for at least one. Failures of setParameters or autoFocus are
	 * swallowed. The camera must be open, which the touch listener checks.
	 */
	@SuppressLint("NewApi")
	public void focusOnTouch(MotionEvent event) {
		int[] location = new int[2];
		previewFrame.getLocationOnScreen(location);
		Rect focusRect = calculateTapArea(focusIndicator.getWidth(),
				focusIndicator.getHeight(), 1f, event.getRawX(),
				event.getRawY(), location[0], location[0]
						+ previewFrame.getWidth(), location[1], location[1]
						+ previewFrame.getHeight());
		Rect meteringRect = calculateTapArea(focusIndicator.getWidth(),
				focusIndicator.getHeight(), 1.5f, event.getRawX(),
				event.getRawY(), location[0], location[0]
						+ previewFrame.getWidth(), location[1], location[1]
						+ previewFrame.getHeight());
		Camera.Parameters mParameters = camera.getParameters();
		mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		if (mParameters.getMaxNumFocusAreas() > 0) {
			List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
			focusAreas.add(new Camera.Area(focusRect, 1000));
			mParameters.setFocusAreas(focusAreas);
			String area = "focusAreas=" + focusAreas.size();
		}
		if (mParameters.getMaxNumMeteringAreas() > 0) {
			List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
			meteringAreas.add(new Camera.Area(meteringRect, 1000));
			mParameters.setMeteringAreas(meteringAreas);
		}
		try {
			camera.setParameters(mParameters);
			camera.autoFocus(this);
		} catch (Exception e) {
		}

	}

	/**
	 * Null when no camera is open or reading the parameters throws.
	 */
	public Integer getMaxZoom() {
		try {
			return camera != null ? camera.getParameters().getMaxZoom() : null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Acts only on API 14+ with an open camera and no capture in progress. DOWN centres the
	 * indicator on the touch, in view coordinates, and UP starts focusing. It always returns true,
	 * so the frame keeps receiving the rest of the gesture after DOWN.
	 */
	OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& camera != null && !capturing) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int width = focusIndicator.getWidth();
					int height = focusIndicator.getHeight();

					focusIndicator.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.student_ic_focus_focusing));
					focusIndicator.setX(event.getX() - (width / 2));
					focusIndicator.setY(event.getY() - (height / 2));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mode = MODE.FOCUSING;
					focusOnTouch(event);
				}
			}

			return true;
		}

	};

	/**
	 * Returns the resources' display metrics; the freshly created instance is discarded.
	 */
	protected DisplayMetrics getScreenWH() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		return dm;
	}

	/**
	 * The camera is opened only when the device has the camera feature. Otherwise it stays null,
	 * and surfaceChanged hides this view.
	 */
	public void initCameraView() {
		LayoutInflater.from(context).inflate(
				R.layout.student_preview_frame, this);
		previewFrame = (PreviewFrameLayout) findViewById(R.id.student_frame_layout);
		surfaceView = (SurfaceView) findViewById(R.id.student_camera_preview);
		focusIndicator = findViewById(R.id.student_view_focus);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		previewFrame.setOnTouchListener(touchListener);

		if (hasCamera()) {
			camera = getCameraInstance();
		}
	}

	/**
	 * Callback for tap-to-focus. The result picks the indicator drawable, which is then cleared
	 * after a second.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		String message = "CustomCameraView onAutoFocus success = " + success;
		if (success) {
			mode = MODE.FOCUSED;
			focusIndicator.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.student_ic_focus_focused));
		} else {
			mode = MODE.FOCUSFAIL;
			focusIndicator.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.student_ic_focus_failed));
		}
		hideFocusIndicator();
	}

	private void hideFocusIndicator() {

		// The Handler binds to the calling thread's looper and clears the indicator 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				focusIndicator.setBackgroundDrawable(null);
			}
		}, 1000);
	}

	public CustomCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!previewing) {
			previewing = true;
		}
		focusReady = false;
		capturing = false;
	}

	/**
	 * Records the given sizes as the target aspect ratio for size selection and forces children to
	 * measure exactly to them.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth,
				MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
	}

	/**
	 * Torch mode keeps the light on continuously; off turns it off.
	 */
	public void setFlash(boolean open) {
		if (camera != null) {
			Camera.Parameters mParameters = camera.getParameters();
			if (mParameters != null) {
				if (open) {
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(mParameters);
				} else {
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(mParameters);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (null != camera) {
			if (focusReady) {
				try {
					camera.autoFocus(new Camera.AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if (success)
								configureCamera();
						}

					});
				} catch (Exception e) {
					Log.e(TAG, "surfaceChanged autoFocus false");
				}
			}
		} else {
			setVisibility(View.GONE);
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The order matters: the display is attached and parameters applied before startPreview,
		// and autoFocus is only valid while a preview runs. A successful focus reconfigures, which
		// ends by cancelling autofocus. Any failure leaves focusReady false.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				mode = MODE.FOCUSING;
				configureCamera();
				camera.startPreview();
				camera.autoFocus(new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success)
							configureCamera();
					}

				});
				focusReady = true;
			} catch (IOException e) {
				focusReady = false;
				System.out.println(e);
			} catch (Exception e) {
				focusReady = false;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (null != camera) {
			if (null == holder)
				return;
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
			if (null != handler) {
				handler.sendEmptyMessage(MSG_CAMERA_RELEASED);
			}
		}
	}

	/**
	 * Optional receiver for MSG_CAMERA_RELEASED.
	 */
	private Handler handler = null;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setOnTakePictureInfo(OnTakePictureInfo ponInfo) {
		takePictureInfo = ponInfo;
	}

	public void setZoom(Integer zoom) {
		if (camera != null) {
			Camera.Parameters param = camera.getParameters();
			param.setZoom(zoom);
			camera.setParameters(param);
		}
	}

	/**
	 * Blocks tap-focus while true. It is cleared on failure or when no listener is set; after a
	 * successful capture with a listener it stays true.
	 */
	private boolean capturing = false;

	/**
	 * Requests only the JPEG callback. The callback decodes the data, re-encodes it through
	 * compressBitmap into savePath/temp.jpg, recycles the bitmap and reports the result.
	 */
	public void takePicture() {
		capturing = true;
		if (camera != null) {
			camera.takePicture(null, null, new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera cam) {

					Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					String tempStorePath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ savePath;
					File path = new File(tempStorePath);
					if (!path.exists()) {
						path.mkdirs();
					}

					File dir = path.getAbsoluteFile();

					File fileToSave = new File(dir, "temp.jpg");
					try {

						FileOutputStream os = new FileOutputStream(fileToSave);
						ByteArrayOutputStream baos = compressBitmap(bm);
						os.write(baos.toByteArray());
						os.close();
						bm.recycle();
						if (takePictureInfo != null)
							takePictureInfo.onTakePictureInofo(true);
						else
							capturing = false;

					} catch (Exception ex) {
						String info = "" + ex;
						// Any exception, whatever its cause, shows the same low-storage toast and
						// resets capturing.
						YQZYToast.getCustomToast("存储空间不足！").show();
						capturing = false;
						if (takePictureInfo != null) {
							mode = MODE.NONE;
							takePictureInfo.onTakePictureInofo(false);
						}
					}
				}

			});

			// Runs right after the request is queued, before the picture callback fires.
			mode = MODE.NONE;
		}
	}

	/**
	 * Reads the flattened comma-separated "WxH" list, falling back to the single-value key, or
	 * returns the screen size if neither exists. It picks the entry whose short/long ratio is
	 * nearest the view's. Example: view 1080x1920 gives 0.5625; 1920x1080 (0.5625) beats 640x480
	 * (0.75). Ties keep the earlier entry because the comparison is strict. Before measurement the
	 * target ratio is 0. It returns null if no entry parses.
	 */
	private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
		String pictureSizeValueString = parameters
				.get("preview-size-values");
		if (pictureSizeValueString == null) {
			pictureSizeValueString = parameters.get("preview-size-value");
		}
		float bestX = 0;
		float bestY = 0;
		float bestRatio = 0;
		float tmpRatio = 0;
		float ratio = 0;
		if (pictureSizeValueString == null) {
			return this.camera.new Size(getScreenWH().widthPixels,
					getScreenWH().heightPixels);
		} else {
			if (viewWidth != 0 && viewHeight != 0) {
				ratio = (float) Math.min(viewWidth, viewHeight)
						/ Math.max(viewWidth, viewHeight);
			}
			// The -1 limit keeps trailing empty entries; they are skipped by the 'x' check.
			String[] sizeStrings = pictureSizeValueString.split("\\,", -1);

			for (String sizeString : sizeStrings) {
				sizeString = sizeString.trim();
				int dimPosition = sizeString.indexOf('x');
				if (dimPosition != -1) {
					float newX = 0;
					float newY = 0;
					try {
						newX = Float.parseFloat(sizeString.substring(0,
								dimPosition));
						newY = Float.parseFloat(sizeString
								.substring(dimPosition + 1));
					} catch (NumberFormatException nfe) {
						continue;
					}
					tmpRatio = (float) Math.min(newX, newY)
							/ Math.max(newX, newY);
					// keep the size whose aspect ratio is closest to the view's
					if (bestRatio == 0
							|| (bestRatio != 0 && Math.abs(tmpRatio
									- ratio) < Math.abs(bestRatio - ratio))) {
						bestX = newX;
						bestY = newY;
						bestRatio = tmpRatio;
					}
				}
			}
			if (bestX > 0 && bestY > 0) {
				return this.camera.new Size((int) bestX, (int) bestY);
			}
			return null;
		}

	}

	/**
	 * Prefers continuous-picture focus when supported. It then sets preview and picture sizes,
	 * matches the frame's aspect ratio to the preview size, and rotates the display in
	 * non-landscape orientation. Finally it forces JPEG output, applies everything and cancels any
	 * focus in progress.
	 */
	@SuppressLint("InlinedApi")
	private void configureCamera() {
		if (camera != null) {
			// Set continuous picture focus, if it's supported
			Camera.Parameters parameters = camera.getParameters();
			List<String> FocusModes = parameters.getSupportedFocusModes();
			if (FocusModes != null
					&& FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			parameters.setGpsTimestamp((new Date()).getTime());
			// Set the preview size
			Camera.Size size = choosePreviewSize(parameters);
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
			}
			Camera.Size pictureSize = choosePictureSize(parameters);
			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
			}
			previewFrame.setAspectRatio((double) size.width
					/ (double) size.height);
			// In any orientation other than landscape, the preview is rotated 90 degrees.
			if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				camera.setDisplayOrientation(90);

			}
			parameters.setPictureFormat(ImageFormat.JPEG);
			camera.setParameters(parameters);
			camera.cancelAutoFocus();
		}
	}

	/**
	 * False when there is no context or the package manager lacks the camera feature.
	 */
	private boolean hasCamera() {
		return null != context
				&& context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Uses the same selection as choosePreviewSize on the picture-size keys, also targeting the
	 * view's ratio.
	 */
	private Camera.Size choosePictureSize(Camera.Parameters parameters) {
		String pictureSizeValueString = parameters
				.get("picture-size-values");
		if (pictureSizeValueString == null) {
			pictureSizeValueString = parameters.get("picture-size-value");
		}
		float bestX = 0;
		float bestY = 0;
		float bestRatio = 0;
		float tmpRatio = 0;
		float ratio = 0;

		if (pictureSizeValueString == null) {
			return this.camera.new Size(getScreenWH().widthPixels,
					getScreenWH().heightPixels);
		} else {
			if (viewWidth != 0 && viewHeight != 0) {
				ratio = (float) Math.min(viewWidth, viewHeight)
						/ Math.max(viewWidth, viewHeight);
			}
			String[] sizeStrings = pictureSizeValueString.split("\\,", -1);

			for (String sizeString : sizeStrings) {
				sizeString = sizeString.trim();
				int dimPosition = sizeString.indexOf('x');
				if (dimPosition != -1) {
					float newX = 0;
					float newY = 0;
					try {
						newX = Float.parseFloat(sizeString.substring(0,
								dimPosition));
						newY = Float.parseFloat(sizeString
								.substring(dimPosition + 1));
					} catch (NumberFormatException nfe) {
						continue;
					}
					tmpRatio = (float) Math.min(newX, newY)
							/ Math.max(newX, newY);
					// keep the size whose aspect ratio is closest to the view's
					if (bestRatio == 0
							|| (bestRatio != 0 && Math.abs(tmpRatio
									- ratio) < Math.abs(bestRatio - ratio))) {
						bestX = newX;
						bestY = newY;
						bestRatio = tmpRatio;
					}
				}
			}
			if (bestX > 0 && bestY > 0) {
				return this.camera.new Size((int) bestX, (int) bestY);
			}
			return null;
		}
	}

	/**
	 * Encodes at quality 100. If the result exceeds 400 KB, it scales both sides by 1/sqrt(KB/400)
	 * so the pixel count shrinks in proportion, then encodes again at 100. Example: 1600 KB gives
	 * a factor of 4 and a square root of 2, so 4000x3000 becomes 2000x1500. Only one rescale pass
	 * is made.
	 */
	private ByteArrayOutputStream compressBitmap(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 判断如果图片大于400K,缩小尺寸后重新压缩
		int options = 100;
		int kbSize = baos.toByteArray().length / 1024;
		if (kbSize > (400)) {
			double imageK = (double) kbSize / (double) (400);
			baos = new ByteArrayOutputStream();
			bm = zoomImage(bm, bm.getWidth() / Math.sqrt(imageK),
					bm.getHeight() / Math.sqrt(imageK));
			bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		return baos;
	}
}
