/*
 * Shows a photo in a CropImageView with one crop frame covering the whole picture, then crops the
 * chosen region and hands it back to the caller. onCreate loads a downsampled, rotated bitmap from
 * the image_path extra or from a fixed temp file. detectFaces then runs a background job that
 * updates the view on the main thread before cropUpdateTask adds the frame and stores it in mCrop.
 * The sure button runs cropAndSave, which returns the bitmap inline when the caller asks for data,
 * or else writes a JPEG in a background job and returns its path under image_path. mSaving is
 * shared with CropImageView, which ignores touches while it is set.
 */
package com.sybelio.library.takephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.takephoto.utils.TakePhotoUtils;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.BaseToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public class CropImageActivity extends MyBaseActivity
{
	/**
	 * Set once cropAndSave starts and not cleared in this class; it blocks a second crop and makes
	 * CropImageView drop all touch events.
	 */
	public boolean mSaving; // Whether the "save" button is already clicked
	/**
	 * The crop frame used by cropAndSave; null until cropUpdateTask or a pick in CropImageView
	 * sets it, and cropAndSave does nothing while it is null.
	 */
	public HighlightView mCrop;

	/**
	 * Read by CropImageView: while true, touches pick a frame instead of moving one, and releasing
	 * over a focused frame makes it mCrop.
	 */
	public boolean mWaitingToPick; // Whether we are wait the user to pick a face.

	private static final String logTag = "CropImage";

	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG; // only
																				// used
																				// with
																				// saveUri
	private Uri saveUri = null;
	/**
	 * When true, the crop is made with an alpha channel and everything outside the circle is
	 * cleared.
	 */
	private boolean circleCrop = false;
	/**
	 * Created along with the activity, so its posts run on the main thread; background jobs use it
	 * to touch views and show toasts.
	 */
	private final Handler handler = new Handler();
	public static final String CROP_PHOTO_PATH = "/crop/";
	public final String CUSTOMECAMERA_PHOTO_PATH = "/ImgRec/";
	/**
	 * Fallback source picture when no image_path extra is given, and the file behind saveUri.
	 */
	private final String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + CUSTOMECAMERA_PHOTO_PATH + "temp.jpg";
	private Bitmap sourceBitmap;

	private String imagePath = null;
	public static final String IMAGE_PATH = "image_path";
	public static final String ORIENTATION = "orientation";

	private CropImageView cropView; // 裁剪视图
	private TextView cancelButton; // 取消按钮
	private TextView sureButton; // 确认按钮

	private RelativeLayout tipLayout;
	private RelativeLayout cropLayout = null; // 裁剪视图父布局

	private IImageList imageList; // 图片列表
	private IImage image; // 当前图片

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.take_photo_activity_crop_image);

		initViews();
	}

	private void initViews()
	{
		cropView = (CropImageView) findViewById(R.id.student_image);
		cancelButton = (TextView) findViewById(R.id.student_ImageButton_Cancel);
		sureButton = (TextView) findViewById(R.id.student_ImageButton_SureScissor);
		cropLayout = (RelativeLayout) findViewById(R.id.student_relativeLayout_cropView);
		tipLayout = (RelativeLayout) findViewById(R.id.student_crop_tip);
		cropLayout.getBackground().setAlpha(128);

		sureButton.setOnClickListener(new btnSureScissorOnClickListener());
		cancelButton.setOnClickListener(new btnCancelOnClickListener());

		Intent intent = getIntent();
		imagePath = intent.getStringExtra(IMAGE_PATH);

		// 裁剪提示框
		tipLayout.setVisibility(View.GONE);

		// With a path, the rotation BitmapUtils reads from that file is applied; the temp-file
		// branch below instead rotates by 90 plus the orientation extra.
		if (!"".equals(imagePath) && imagePath != null)
		{
			final int IMAGE_MAX_SIZE = 1000000; // 1.0M
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the bounds, so computeSampleSize can pick a sample size
			// for the 1000000 limit before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = TakePhotoUtils.computeSampleSize(options, -1, IMAGE_MAX_SIZE);
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
			int degree = BitmapUtils.getBitmapDegree(imagePath);
			sourceBitmap = BitmapUtils.rotateBitmapByDegree(sourceBitmap, degree);
		}
		else
		{
			final int IMAGE_MAX_SIZE = 1000000; // 1.0M
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(tempPath, options);
			options.inSampleSize = TakePhotoUtils.computeSampleSize(options, -1, IMAGE_MAX_SIZE);
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			sourceBitmap = BitmapFactory.decodeFile(tempPath, options);

			if (sourceBitmap != null)
			{
				// For example, an orientation extra of 0 still rotates by 90, and an extra of 90
				// rotates by 180.
				int degree = intent.getIntExtra(ORIENTATION, 0);
				sourceBitmap = BitmapUtils.rotateBitmapByDegree(sourceBitmap, 90 + degree);
			}
		}

		// A null bitmap ends the activity with an error toast before saveUri or the view are set
		// up.
		if (sourceBitmap == null)
		{
			BaseToast.getCustomToast(this, R.string.student_get_pic_error, Toast.LENGTH_LONG, false).show();
			finish();
			return;
		}

		// saveBitmap only checks saveUri for null; the cropped JPEG itself is written under
		// CROP_PHOTO_PATH, not to this file.
		saveUri = Uri.fromFile(fileFromPath(tempPath));

		cropView.setImageBitmapResetBase(sourceBitmap, true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come after the bitmap is set on cropView, because the background job reads the
		// view's scale and matrix.
		detectFaces();
	}

	private File fileFromPath(String path)
	{
		return new File(path);
	}

	Runnable cropUpdateTask = new Runnable()
	{
		// Captured in run before the post and read later by addHighlightView on the main thread.
		Matrix imageMatrix;

		private void addHighlightView()
		{
			// Clearing first leaves at most one frame, which the size() == 1 check in run relies
			// on.
			cropView.remove();
			HighlightView hv = new HighlightView(cropView);
			final int width = sourceBitmap.getWidth();
			final int height = sourceBitmap.getHeight();

			// Both rects cover the whole bitmap, so the first crop frame selects the entire
			// picture.
			Rect imageRect = new Rect(0, 0, width, height);

			RectF cropRect = new RectF(0F, 0F, width, height);

			hv.setup(imageMatrix, imageRect, cropRect, circleCrop, false);
			cropView.add(hv);
		}

		public void run()
		{
			imageMatrix = cropView.getImageMatrix();
			handler.post(new Runnable()
			{
				public void run()
				{
					addHighlightView();

					cropView.invalidate();
					// Only a lone frame is adopted and focused here; otherwise mCrop stays unset.
					if (cropView.highlightViews.size() == 1)
					{
						mCrop = cropView.highlightViews.get(0);
						mCrop.setFocus(true);
					}

				}
			});
		}
	};

	/**
	 * 在后台载入完整图片后添加裁剪框
	 */
	private void detectFaces()
	{
		if (isFinishing())
		{
			return;
		}

		TakePhotoUtils.startBackgroundJob(null, getResources().getString(R.string.student_running_face_detection), new Runnable()
		{
			public void run()
			{
				// The latch makes this background job wait until the posted main-thread step has
				// swapped the bitmap and centered the view, so cropUpdateTask reads the final
				// image matrix.
				final CountDownLatch latch = new CountDownLatch(1);
				// image is used only when it is set; otherwise the loaded sourceBitmap is kept and
				// nothing is swapped below.
				final Bitmap b = (image != null) ? image.fullSizeBitmap(-1, 1024 * 1024) : sourceBitmap;

				handler.post(new Runnable()
				{
					public void run()
					{
						if (b != sourceBitmap && b != null)
						{
							cropView.setImageBitmapResetBase(b, true);
							// The old bitmap is recycled only after the view shows the new one.
							sourceBitmap.recycle();
							sourceBitmap = b;
						}
						if (cropView.getScale() == 1F)
						{
							cropView.center(true, true);
						}
						latch.countDown();
					}
				});

				try
				{
					latch.await();
				}
				catch (InterruptedException e)
				{
					// An interrupt aborts the job with an unchecked exception, so no crop frame is
					// added.
					throw new RuntimeException(e);
				}
				// Called directly on the job's thread; the task itself posts its view changes to
				// handler.
				cropUpdateTask.run();
			}
		});
	}

	private class btnSureScissorOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			cropAndSave();
		}
	}

	private class btnCancelOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The caller receives result code 1000 and no data intent.
			setResult(1000);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (imageList != null)
		{
			imageList.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void cropAndSave()
	{

		if (mCrop == null)
		{
			return;
		}

		// Guards against repeated taps; because mSaving is not reset here, only the first tap
		// crops.
		if (mSaving)
			return;
		mSaving = true;

		// The frame's rect is used directly as the source region of sourceBitmap, so it has to be
		// in bitmap pixel coordinates.
		Rect r = mCrop.getCropRect();

		int width = r.width();
		int height = r.height();

		// If we are circle cropping, we want alpha channel, which is the
		// third param here.
		Bitmap croppedBitmap = Bitmap.createBitmap(width, height, circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedBitmap);
		Rect dstRect = new Rect(0, 0, width, height);
		// Copies region r of the source into the new bitmap at 1:1, since dstRect has the same
		// size as r.
		canvas.drawBitmap(sourceBitmap, r, dstRect, null);

		cropView.clear();
		// sourceBitmap must not be drawn or read after this point.
		sourceBitmap.recycle();

		if (circleCrop)
		{
			// OK, so what's all this about?
			// Bitmaps are inherently rectangular but we want to return
			// something that's basically a circle. So we fill in the
			// area around the circle with alpha. Note the all important
			// PortDuff.Mode.CLEAR.
			Canvas c = new Canvas(croppedBitmap);
			Path p = new Path();
			// The radius is half the width, so a non-square crop gets a circle sized by its width:
			// a 200x100 crop keeps a circle of radius 100 centred at (100,50) and clears the rest.
			p.addCircle(width / 2F, height / 2F, width / 2F, Path.Direction.CW);
			// DIFFERENCE limits drawing to the area outside the circle, and CLEAR makes those
			// pixels fully transparent.
			c.clipPath(p, Region.Op.DIFFERENCE);
			c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		}

		cropView.center(true, true);
		cropView.highlightViews.clear();
		/*
		 * If the callee requested a bitmap return it and return
		 */
		Bundle myExtras = getIntent().getExtras();
		// The caller asks for inline data either by passing a data parcelable or by setting
		// return-data to true.
		if (myExtras != null && (myExtras.getParcelable("data") != null || myExtras.getBoolean("return-data")))
		{
			Bundle extras = new Bundle();
			extras.putParcelable("data", croppedBitmap);
			// The bitmap goes back in the result intent under data, with action inline-data, and
			// no file is written.
			setResult(RESULT_OK, (new Intent()).setAction("inline-data").putExtras(extras));
			finish();
			return;
		}

		final Bitmap b = croppedBitmap;
		// Encoding and writing the file run in a background job, so saveBitmap reaches the UI only
		// through handler.
		TakePhotoUtils.startBackgroundJob(null, getResources().getString(R.string.student_saving_image), new Runnable()
		{
			public void run()
			{
				saveBitmap(b);
			}
		});
	}

	private void saveBitmap(Bitmap croppedImage)
	{
		String returnPath = null;
		if (saveUri != null)
		{
			try
			{
				File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CROP_PHOTO_PATH);
				// 裁剪图片目录不存在时创建
				if (!photoDir.exists())
				{
					// mkdir creates only the last directory level, so the storage root must
					// already exist.
					photoDir.mkdir();
				}
				// A name built from System.currentTimeMillis() makes each save a new file rather
				// than overwriting earlier crops.
				returnPath = Environment.getExternalStorageDirectory().getAbsolutePath() + CROP_PHOTO_PATH + System.currentTimeMillis() + ".jpg";

				File tempCropPic = new File(returnPath);
				tempCropPic.createNewFile();
				FileOutputStream out = new FileOutputStream(tempCropPic);
				// Written as JPEG at quality 75, since compressFormat is JPEG.
				croppedImage.compress(compressFormat, 75, out);
			}
			catch (Exception ex)
			{
				Log.e(logTag, "Cannot open file: " + saveUri, ex);
				// Clearing the path sends any failure to the toast branch below.
				returnPath = null;
			}
		}
		else
		{
			Bundle extras = new Bundle();
			extras.putString("rect", mCrop.getCropRect().toString());

			File oldPath = new File(image.getDataPath());
			File directory = new File(oldPath.getParent());

			// Try file-1.jpg, file-2.jpg, ... until we find a filename
			// which
			// does not exist yet.
			String fileName = oldPath.getName();
			String tempName = fileName.substring(0, fileName.lastIndexOf("."));
			int i = 0;
			// The loop stops at the first index whose -i.jpg file does not exist; for example,
			// photo.jpg with photo-1.jpg present stops at photo-2.jpg.
			while (true)
			{
				i++;
				String path = directory.toString() + "/" + tempName + "-" + i + ".jpg";

				if (!new File(path).exists())
				{
					break;
				}
			}

		}
		// On success the activity returns RESULT_OK with the saved path under IMAGE_PATH.
		if (!Utils.isStringEmpty(returnPath))
		{
			Intent intent = new Intent();
			intent.putExtra(IMAGE_PATH, returnPath);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
		else
		{
			// The toast is posted to handler so that it is shown on the main thread.
			handler.post(new Runnable()
			{
				public void run()
				{
					BaseToast.getCustomToast(CropImageActivity.this, "保存失败！", Toast.LENGTH_LONG, false).show();
				}
			});
		}
	}

}
