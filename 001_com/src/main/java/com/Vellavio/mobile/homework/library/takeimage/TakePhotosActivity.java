/*
 * Full-screen camera screen that shows a live preview with a grid dividing it into thirds, a flash
 * toggle and an optional album button, and returns the crop screen's result to its caller. The
 * view setup lives in init, which onResume calls only while the initialized flag is false, so
 * coming back from the crop or album screen does not rebuild it; a handler message 111 clears the
 * flag again. Taking a picture and picking one from the gallery both lead to CropImageActivity
 * with request code 111, whose result intent is handed straight back. An orientation listener,
 * enabled in onResume and disabled in onPause and onDestroy, supplies the snapped device rotation
 * sent with each shot.
 */
package com.Vellavio.mobile.homework.library.takeimage;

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

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 拍照界面
 */
public class TakePhotosActivity extends BaseActivity {

    /** Log tag */
    private static final String TAG = "TakePhotosActivity";

    /**
     * Stays null until init runs, which is why onDestroy and the flash listener check it first.
     */
    private CustomCameraView cameraView = null;
    /**
     * Created in onCreate; its snapped value is passed to the crop screen with each captured
     * photo.
     */
    private MyOrientationDetector orientationDetector; // 重力感应器，用于监听屏幕方向
    private String imagePath = null;
    /**
     * Blocks a second takePicture call until init runs again and sets it back to true.
     */
    private boolean canTakePhoto = true;
    /**
     * Tracks the flash state so each tap flips it; init resets it to off together with the icon.
     */
    private boolean flashOn;
    /**
     * Read from the tack_photo_is_active extra; when true, init hides the text tip and skips the
     * help image.
     */
    private boolean isTakePhotoActive = false;
    private boolean needAlbum = true;

    private ImageView takePhotoButton;
    private ImageView cancelButton;
    private ImageView albumButton;
    private ImageView flashButton;
    private ImageView tipImage;

    /**
     * Guards init against running on every onResume; the handler clears it on message 111 so the
     * next resume rebuilds the view.
     */
    private boolean initialized = false;

    public class MyOrientationDetector extends OrientationEventListener {
        /**
         * Holds the last snapped value, 0, 90 or 270, and stays 0 until the first callback
         * arrives.
         */
        int orientaion = 0;

        public MyOrientationDetector(Context context) {
            super(context);
        }

        public int getOrientation() {
            return orientaion;
        }

        @Override
        public void onOrientationChanged(int rotation) {

            // Snaps the raw angle to three values: 45 to 134 gives 90, 225 to 314 gives 270, and
            // everything else, including 135 to 224 and -1 (ORIENTATION_UNKNOWN), gives 0.
            // Example: 100 becomes 90, 180 becomes 0, 300 becomes 270.
            if ((rotation >= 45) && (rotation < 135))
                orientaion = 90;
            else if ((rotation >= 225) && (rotation < 315))
                orientaion = 270;
            else
                orientaion = 0;
        }
    }

    /**
     * Needs the layout from onCreate; it runs from onResume rather than onCreate and may finish
     * the activity early when the camera cannot be used.
     */
    private void init() {

        // 获取屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // 设置九宫格的位置坐标
        findViewById(R.id.student_line1).setX(0);
        // The third is floored before doubling, so a height of 1000 puts the horizontal lines at
        // 333 and 666.
        findViewById(R.id.student_line1).setY((int)(screenHeight / 3));
        findViewById(R.id.student_line2).setX(0);
        findViewById(R.id.student_line2).setY((int)(screenHeight / 3) * 2);
        // The vertical lines follow the same rule on the width, so a width of 1080 gives 360 and
        // 720.
        findViewById(R.id.student_line3).setX((int)(screenWidth / 3));
        findViewById(R.id.student_line3).setY(0);
        findViewById(R.id.student_line4).setX((int)(screenWidth / 3) * 2);
        findViewById(R.id.student_line4).setY(0);

        // Re-armed on each init, which lets the shutter work again after a re-initialization.
        canTakePhoto = true;

        // 打开摄像头
        cameraView = (CustomCameraView) findViewById(R.id.student_SurfaceView_ShowPhoto);
        cameraView.initCameraView();
        // The handler is a field built at construction, so it already exists when it is handed
        // over here.
        cameraView.setHandler(handler);
        // A null maximum zoom is taken as the camera being unavailable: the toast shows and the
        // activity finishes before any button is wired.
        if (cameraView.getMaxZoom() == null) {
            YQZYToast.getCustomToast(getResources().getString(R.string.student_camera_permission_limit)).show();
            Log.e("TakePhotosActivity", "finish");
            finish();
            return;
        }

        takePhotoButton = (ImageView) findViewById(R.id.student_Button_TakePhoto);
        cancelButton = (ImageView) findViewById(R.id.student_ImageButton_CameraCancel);
        albumButton = (ImageView) findViewById(R.id.student_ImageButton_pic);
        flashButton = (ImageView) findViewById(R.id.student_img_flash);
        tipImage = (ImageView) findViewById(R.id.student_img_tip);

        // 注册拍照按钮监听器
        takePhotoButton.setOnClickListener( new btnTakePhotoOnClickListener());

        // 注册取消按钮监听器
        cancelButton.setOnClickListener( new btnCancelPhotoOnClickListener());

        // 相册
        albumButton.setOnClickListener(new btnPicPhotoOnClickListener());

        // 闪光灯
        flashButton.setOnClickListener(new btnFlashOnClickListener());
        // Flash starts off after each init, matching the icon set on the next line.
        flashOn = false;
        flashButton.setImageResource(R.drawable.student_flash_off_btn_selector);

        // 是否要显示相册按钮
        if (!needAlbum) {
            albumButton.setVisibility(View.GONE);
        } else {
            albumButton.setVisibility(View.VISIBLE);
        }

        // In active mode the text tip is hidden, and the help image below is skipped too.
        if (isTakePhotoActive == true) {
            View tipView = findViewById(R.id.student_rel_txt_tip);
            tipView.setVisibility(View.GONE);
        }

        // 帮助拍照提示框
        if (!SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_show_homework_photo_tip", false)
                && !isTakePhotoActive) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the help image hides it and stores the flag, so later init calls
                    // skip it.
                    tipImage.setVisibility(View.GONE);
                    SharedPreferencesManager.putBoolean("shared_preferences_set",
                            "shared_preferences_show_homework_photo_tip", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tipImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                // 101 is the gallery pick started by the album button; a missing intent, URI,
                // cursor or path ends this case without a message.
                case 101:
                    if (data == null) {
                        break;
                    }

                    Uri uri = data.getData();
                    if (uri == null) {
                        break;
                    }

                    // The DATA column is read as the file path. If reading it throws, imagePath
                    // keeps whatever value it held before.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        break;
                    }

                    cursor.moveToFirst();
                    try {
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.close();

                    if (Utils.isStringEmpty(imagePath)) {
                        break;
                    }
                    // Two-pass decode: the first pass with inJustDecodeBounds only fills in the
                    // image dimensions, ToolUtil derives a sample size from them, and the second
                    // pass decodes the downsampled bitmap.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // 获取图片大小
                    // 获取参数
                    BitmapFactory.decodeFile(imagePath, options);// 此时返回bm为空
                    // 计算缩放比例
                    options.inSampleSize = ToolUtil.computeSampleSize(options, -1, 1000000);
                    options.inJustDecodeBounds = false;


                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                    // The decoded bitmap only proves the file can be decoded; on success the path,
                    // not the bitmap, goes to CropImageActivity.
                    if (bitmap == null) {
                        YQZYToast.getCustomToast("图片大小不符合要求，请重新选择图片").show();
                    } else {
                        Intent intent = new Intent(TakePhotosActivity.this, CropImageActivity.class);
                        intent.putExtra("image_path", imagePath);
                        startActivityForResult(intent, 111);
                    }
                    break;
                // 111 is the crop result from either the gallery or the camera path; the crop
                // screen's own intent becomes this screen's result and the screen closes.
                case 111:
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("image_path", data.getStringExtra("image_path"));
                    setResult(-1, data);
                    finish();
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "TakePhotosActivity onCreate");
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

        // 全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Bright the screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.student_activity_take_photo);


        // The extras are read here but used in init, which runs later from onResume.
        isTakePhotoActive = getIntent().getBooleanExtra("tack_photo_is_active", false);
        needAlbum = getIntent().getBooleanExtra("need_album", true);
        initialized = false;
        orientationDetector = new MyOrientationDetector(this); // 重力感应器
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "TakePhotosActivity onDestroy");

        // Releases the camera only if init got far enough to create the view.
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
    }

    @Override
    protected void onResume() {
        // Enabled on every resume and disabled again on pause.
        if (orientationDetector != null) {
            orientationDetector.enable();
        }

        Log.e(TAG, "TakePhotosActivity onResume");
        super.onResume();
        if (!initialized) { // Activity 等待回调，不能重复初始化
            Log.e(TAG, "TakePhotosActivity onResume setContentView");
            // Runs after super.onResume; the flag is set once init returns, even when init
            // finished the activity early.
            init();
            initialized = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // 返回相册
    private class btnPicPhotoOnClickListener implements android.view.View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The picked image returns to onActivityResult under request code 101.
            Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent1.setType("image/*");
            startActivityForResult(intent1, 101);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

    // 取消拍照  Exit camera
    private class btnCancelPhotoOnClickListener implements android.view.View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 点亮闪光灯
    private class btnFlashOnClickListener implements android.view.View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // A tap before the camera view exists is still tracked but changes nothing.
            if (cameraView == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Each tap flips the flash on the camera view and swaps the icon to match.
            if (flashOn == false) {
                cameraView.setFlash(true);
                flashButton.setImageResource(R.drawable.student_flash_on);
                flashOn = true;
            } else {
                cameraView.setFlash(false);
                flashButton.setImageResource(R.drawable.student_flash_off_btn_selector);
                flashOn = false;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Passed to the camera view in init; message 111 clears initialized, so the next onResume runs
     * init again and re-arms the shutter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 111:
                    initialized = false;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 拍照
    private class btnTakePhotoOnClickListener implements android.view.View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // Repeated taps before re-initialization call takePicture only once.
            if (canTakePhoto) {
                cameraView.takePicture();
                canTakePhoto = false;
            }

            // The callback is registered on every tap, after takePicture is called; when it
            // reports success, the crop screen opens with the current snapped orientation under
            // request code 111.
            cameraView.setOnTakePictureInfo(new CustomCameraView.OnTakePictureInfo() {

                @Override
                public void onTakePictureInofo(boolean isTakePicture) {
                    if (isTakePicture) {
                        Intent intent1 = new Intent(TakePhotosActivity.this,
                                CropImageActivity.class);
                        if (orientationDetector != null) {
                            intent1.putExtra("orientation",
                                    orientationDetector.getOrientation());
                        }
                        startActivityForResult(intent1, 111);
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
