/*
 * Shows a photo for cropping and returns the cropped result to the caller. init loads the bitmap
 * from the image_path extra, or from temp.jpg under the app's external files directory when that
 * extra is empty, then rotates it and hands it to the CropImageView. startFaceDetection runs a
 * background job that waits for the view to be centred on the main thread. setupCropRunnable then
 * installs one HighlightView covering the whole image and keeps it in mCrop. The confirm button
 * calls cropAndSave, which copies the chosen rectangle into a new bitmap and either returns it
 * inline or writes it as JPEG through saveBitmap.
 */
package com.Vellavio.mobile.homework.library.takeimage;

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
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public class CropImageActivity extends BaseActivity {

    /**
     * This is the sub-folder under getExternalFilesDir(null) holding temp.jpg. init reads that
     * file when no image_path is given, and its path also backs outputUri.
     */
    public final String CUSTOMECAMERA_PHOTO_PATH = "/ImgRec/"; // 保存摄像头原图的路径
    /**
     * Cropped JPEGs are written here and named by the current time in milliseconds, as in
     * /crop/<millis>.jpg.
     */
    public final static String CROP_PHOTO_PATH = "/crop/"; // 保存裁剪后图片的路径
    /**
     * This extra key is used both for the input path read in init and for the saved path put into
     * the result.
     */
    public final static String IMAGE_PATH = "image_path";
    /**
     * Read only when loading temp.jpg; the applied rotation is this value plus 90 degrees.
     */
    public final static String ORIENTATION = "orientation";

    private static final String logTag = "CropImage";

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Becomes non-null in init once a bitmap has loaded. saveBitmap is reachable only after that,
     * through cropAndSave.
     */
    private Uri outputUri = null;

    private CropImageView cropView;
    private TextView cancelButton, sureButton;
    private RelativeLayout cropViewLayout, cropTip;

    private IImageList imageList;
    private IImage image;
    private Bitmap sourceBitmap;
    private String imagePath = null;

    public boolean mWaitingToPick;
    /**
     * cropAndSave sets this before doing any work, so a double tap on the confirm button crops
     * only once.
     */
    public boolean mSaving; // Whether the "save" button is already clicked.
    /**
     * While this is false, crops use RGB_565 and the circle-masking step in cropAndSave is
     * skipped.
     */
    private boolean circleCrop = false;
    /**
     * This is the single HighlightView whose rectangle cropAndSave reads. It stays null until
     * setupCropRunnable has added it, so a confirm tap before then does nothing.
     */
    public HighlightView mCrop;

    @Override
    protected void onDestroy() {
        if (imageList != null) {
            imageList.close();
        }
        super.onDestroy();
    }

    /**
     * The Handler is created with the activity on the main thread, so work posted from the
     * background job runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature must be called before setContentView, which is why the window setup
        // comes first and init runs last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.student_activity_crop_image);
        init();
    }

    private void init() {
        cropView = (CropImageView) findViewById(R.id.student_image);
        cancelButton = (TextView) findViewById(R.id.student_ImageButton_Cancel);
        sureButton = (TextView) findViewById(R.id.student_ImageButton_SureScissor);
        cropViewLayout = (RelativeLayout) findViewById(R.id.student_relativeLayout_cropView);
        cropTip = (RelativeLayout) findViewById(R.id.student_crop_tip);

        // Makes the crop layout's background half transparent: alpha 128 out of 255.
        cropViewLayout.getBackground().setAlpha(128);
        sureButton.setOnClickListener(new btnSureScissorOnClickListener());
        cancelButton.setOnClickListener(new btnCancelOnClickListener());
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        cropTip.setVisibility(View.GONE);
        
        // This path is computed even when image_path is given, because outputUri is built from it
        // further down.
        String takePhotoSavePath = getExternalFilesDir(null).getAbsolutePath() + CUSTOMECAMERA_PHOTO_PATH + "temp" + ".jpg";
        // A null or empty extra falls through to the camera temp file in the else branch.
        if (!"".equals(imagePath) && null != imagePath) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the dimensions, so the sample size can be chosen before
            // any pixels are loaded. ToolUtil.computeSampleSize receives -1 and 1000000 as its
            // limits.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = ToolUtil.computeSampleSize(options, -1, 1000000);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
            int angle = BitmapUtils.getBitmapDegree(imagePath);
            // Here the rotation comes from the file itself, through BitmapUtils.getBitmapDegree.
            sourceBitmap = BitmapUtils.rotateBitmapByDegree(sourceBitmap, angle);
        } else {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(takePhotoSavePath, options);
            options.inSampleSize = ToolUtil.computeSampleSize(options, -1, 1000000);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            sourceBitmap = BitmapFactory.decodeFile(takePhotoSavePath, options);
            
            // decodeFile returns null when temp.jpg is missing or unreadable, so rotation is
            // attempted only for a real bitmap.
            if (sourceBitmap != null) {
                int degree = getIntent().getIntExtra(ORIENTATION, 0);
                // An orientation extra of 0, also the default when the extra is absent, rotates by
                // 90 degrees; a value of 90 rotates by 180.
                sourceBitmap = BitmapUtils.rotateBitmapByDegree(sourceBitmap, degree + 90);
            }
        }

        // Either branch can leave the bitmap null. The activity then shows an error toast and
        // finishes without setting a result.
        if (sourceBitmap == null) {
            YQZYToast.getCustomToast(R.string.student_get_pic_error).show();
            finish();
            return;
        }
        // The temp file path only gives outputUri a value. The crop itself is written to a new
        // file in saveBitmap.
        outputUri = Uri.fromFile(toFile(takePhotoSavePath));

        cropView.setImageBitmapResetBase(sourceBitmap, true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts the background step that centres the image and installs the crop rectangle.
        // Nothing can be cropped until it finishes.
        startFaceDetection();
    }

    private void startFaceDetection() {
        // Returns early if the activity is already finishing.
        if (isFinishing())
            return;

        ToolUtil.startBackgroundJob(null, getResources().getString(R.string.student_running_face_detection),
                new Runnable() {
                    @Override
                    public void run() {
                        // The latch makes the worker wait until the main-thread block below has
                        // run. setupCropRunnable then reads the image matrix only after any
                        // centring.
                        final CountDownLatch latch = new CountDownLatch(1);

                        // When image is null, b is sourceBitmap itself, so the swap below is
                        // skipped and only the centring happens.
                        final Bitmap b = image != null ? image.fullSizeBitmap(-1, 1024 * 1024)
                                : sourceBitmap;

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (b != sourceBitmap && b != null) {
                                    cropView.setImageBitmapResetBase(b, true);
                                    // The old bitmap is recycled only after the view has been
                                    // given the new one.
                                    sourceBitmap.recycle();
                                    sourceBitmap = b;
                                }

                                // Centres the image only when the view is at scale 1.
                                if (cropView.getScale() == 1F) {
                                    cropView.center(true, true);
                                }
                                latch.countDown();
                            }
                        });

                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        // Runs on the background thread. It reads the matrix there and posts the
                        // view changes back to the main thread.
                        setupCropRunnable.run();
                    }
                });
    }

    private void saveBitmap(Bitmap bitmap) {
        String savedPath = null;
        if (outputUri != null) {
            try {
                File fileDir = new File(getExternalFilesDir(null).getAbsolutePath() + CROP_PHOTO_PATH);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                savedPath = getExternalFilesDir(null).getAbsolutePath() + CROP_PHOTO_PATH
                        + System.currentTimeMillis() + ".jpg";
                File cropFile = new File(savedPath);
                cropFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(cropFile);
                // Writes JPEG at quality 75, matching the .jpg name chosen above.
                bitmap.compress(compressFormat, 75, outputStream);
            } catch (Exception e) {
                // A failure here is only logged. Whatever savedPath holds at that point is what
                // the result below carries.
                Log.e(logTag, "Cannot open file: " + outputUri, e);
            }

        } else {
            Bundle myExtras = new Bundle();
            myExtras.putString("rect", mCrop.getCropRect().toString());

            File oldPath = new File(image.getDataPath());
            File directory = new File(oldPath.getParent());

            String name = oldPath.getName();
            int firstIndex = name.lastIndexOf(".");
            name = name.substring(0, firstIndex);

            // Find the first numbered name that does not exist yet
            int i = 0;
            String candidatePath;
            do {
                i++;
                candidatePath = directory.toString() + "/" + name + "-" + i + ".jpg";
            } while (new File(candidatePath).exists());
        }

        // The failure toast does not stop the result. RESULT_OK is still set, with a null
        // image_path extra when no path was produced.
        if (Utils.isStringEmpty(savedPath)) {
            YQZYToast.getCustomToast("保存失败！").show();
        }
        Intent intent = new Intent();
        intent.putExtra(IMAGE_PATH, savedPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the background thread once the latch releases. It captures the view's current image
     * matrix there, then posts the HighlightView setup to the main thread. mCrop is set only when
     * the view ends up holding exactly one highlight.
     */
    Runnable setupCropRunnable = new Runnable() {

        Matrix imageMatrix;

        @Override
        public void run() {
            imageMatrix = cropView.getImageMatrix();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    setupCropView();
                    cropView.invalidate();
                    if (cropView.highlightViews.size() == 1) {
                        mCrop = cropView.highlightViews.get(0);
                        mCrop.setFocus(true);
                    }
                }
            });
        }

        // The crop rectangle starts as the full bitmap bounds. For example, an 800 by 600 bitmap
        // gives 0,0,800,600 for both imageRect and cropRect.
        private void setupCropView() {
            cropView.remove();

            // The crop area covers the whole image
            HighlightView hv = new HighlightView(cropView);
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Rect imageRect = new Rect(0, 0, width, height);
            RectF cropRect = new RectF(0, 0, width, height);
            hv.setup(imageMatrix, imageRect, cropRect, circleCrop, false);
            cropView.add(hv);
        }
    };

    /**
     * Does nothing until mCrop exists, or while a previous save is already under way.
     */
    private void cropAndSave() {
        if (mCrop == null) {
            return;
        }
        if (mSaving) {
            return;
        }
        mSaving = true;

        // A crop rect of left 100, top 50, right 500, bottom 350 gives a 400 by 300 output.
        // RGB_565, which has no alpha, is used unless circleCrop needs ARGB_8888 for transparency.
        Rect r = mCrop.getCropRect();

        int width = r.width();
        int height = r.height();
        final Bitmap croppedImage = Bitmap.createBitmap(width, height, circleCrop ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(croppedImage);
        Rect dstRect = new Rect(0, 0, width, height);
        // Copies only the r region of the source into the new bitmap at the same pixel size.
        canvas.drawBitmap(sourceBitmap, r, dstRect, null);
        cropView.clear();
        // The source is recycled right after the copy, so sourceBitmap must not be drawn or read
        // again after this point.
        sourceBitmap.recycle();

        if (circleCrop) {
            // OK, so what's all this about?
            // Bitmaps are inherently rectangular, but we want to return
            // something that's basically a circle. So we fill in the
            // area around the circle with alpha. Note the all important
            // PortDuff.Mode.CLEAR.
            Canvas c = new Canvas(croppedImage);
            Path p = new Path();
            p.addCircle(width / 2F, height / 2F, width / 2F, Path.Direction.CW);
            c.clipPath(p, Region.Op.DIFFERENCE);
            c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        }
        cropView.center(true, true);
        cropView.highlightViews.clear();
        Bundle extras = this.getIntent().getExtras();
        // Takes the inline path when the caller passed a data parcelable or return-data = true.
        // The bitmap itself goes back under data with action inline-data, and nothing is written
        // to disk.
        if (extras != null
                && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
            Bundle myExtras = new Bundle();
            myExtras.putParcelable("data", croppedImage);
            setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(myExtras));
            finish();
        } else {
            // Otherwise the JPEG is written off the main thread. saveBitmap sets the result and
            // finishes the activity.
            ToolUtil.startBackgroundJob(null, getResources().getString(R.string.student_saving_image),
                    new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(croppedImage);
                        }
                    });
        }
    };

    private File toFile(String filePath) {
        return new File(filePath);
    }

    /**
     * 取消保存按钮监听
     */
    private class btnCancelOnClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Finishes with the custom result code 1000 and no data intent.
            setResult(1000);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * 裁剪保存按钮的监听
     */
    private class btnSureScissorOnClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Does nothing if the crop rectangle is not ready yet or a save is already running.
            cropAndSave();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

}
