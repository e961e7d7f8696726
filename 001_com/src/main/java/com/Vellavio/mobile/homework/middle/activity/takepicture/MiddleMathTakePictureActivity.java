/*
 * The page logic is driven by the callbacks. Each callback builds a JoinPoint, packs this and its
 * arguments into args, and passes a closure to SafeAspectJ's aroundJoinPoint; the page logic sits
 * in static methods that take the activity as their first argument. A capture's JPEG bytes go to
 * one HandlerThread, and decodeQrCode decides through sourceType whether a photo can join the
 * paper. Results come back to mHandler on the main looper, which starts compression and shows the
 * outcome of the worker-thread checks. selectedImages, repeatImages, pendingImage, pendingPath and
 * rawPath are shared between these threads and the main looper. Album photos arrive as event
 * 77019, and the preview's list returns either through onActivityResult or as event 77012.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.takepicture.constant.Constants;
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.Vellavio.mobile.homework.middle.view.TipDialogFragment;
import com.cloud.permission.library.MixPermission;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.util.RotateSensorUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 数学试卷拍照页（路由 common/paper_homework_camera，参数 pageTotalNumber、paperId）。
 * 每拍一张先找试卷二维码的定位图案，再读二维码确定是第几页：同一页拍了两次时让学生二选一，
 * 不是本试卷或读不出页码时提示重拍。拍好的照片压缩、检查清晰度后按页序排好，
 * 点完成进入 {@link PreviewActivity} 预览并上传。相册选图（一次一张）走同样的识别。
 */
public class MiddleMathTakePictureActivity extends AbstractTakePhotoActivity implements View.OnClickListener,
        EventCenterManager.OnHandleEventListener, SensorEventListener {

    /**
     * Codes that handleMessage handles on the main looper; any other what value is ignored there.
     */
    private static final int MSG_IMAGE_SAVED = 1;
    private static final int MSG_ALBUM_RECOGNIZED = 3;
    private static final int MSG_CHECK_IMAGE = 77004;
    private static final int MSG_CHECK_ALBUM_IMAGE_OVER = 77020;

    /**
     * Event ids for registerEvents. EVENT_CLOSE has the same value as EVENT_CLOSE_TAKE_PHOTO,
     * which SubmitObserver sends after a successful submit.
     */
    private static final int EVENT_UPDATE_IMAGES = 77012;
    private static final int EVENT_ALBUM_IMAGE = 77019;
    private static final int EVENT_CLOSE = 77021;

    /** 光线低于这个值时显示闪光灯按钮 */
    private static final float DARK_LUX = 20f;

    // 使用的闪光灯模式：关、开
    private static final int[] FLASH_MODES = {0, 3};
    /**
     * These icons run parallel to FLASH_MODES, and both are indexed by flashIndex, so the two
     * arrays must keep the same length and order.
     */
    private static final int[] FLASH_ICONS = {R.drawable.flashlight_close, R.drawable.flashlight_open};

    /**
     * These views are bound in initView and stay null until onCreate has run it.
     */
    CameraView cameraView;
    ImageView backButton;
    ImageView albumButton;
    ImageView takePictureButton;
    ImageView flashButton;
    TextView submitButton;
    TextView numberText;
    PaperLoadingView loadingView;
    TipDialogFragment tipDialog;

    /** 已拍好的试卷照片，最新的在最前 */
    ArrayList<ImageImp> selectedImages = new ArrayList<>();
    /** 同一页拍了两次时的两张照片：已有的在前，新拍的在后 */
    List<ImageImp> repeatImages = new ArrayList<>();
    /** 相册选回、正在压缩和检查的照片 */
    ImageImp pendingImage;
    /** 相册照片里没通过检查的张数 */
    int invalidImageCount = 0;
    /** 最近一张照片的路径（拍下时为原图，压缩后为压缩图） */
    String pendingPath = "";
    /** 最近一张照片压缩前的原图 */
    private String rawPath;
    /** 相册照片的识别结果 */
    RecognitionResult recognitionResult;

    private String paperId;
    private int paperType = -1;
    /**
     * initData replaces this from the intent and never leaves it at zero or below.
     */
    private int maxCount = Constants.MAX_IMAGE_COUNT;

    private SoundPool soundPool;
    private int soundId;
    private CompressImageUtil compressImageUtil;
    private Handler backgroundHandler;
    /**
     * The time of the last accepted shutter tap. Starting at 0 lets the first tap through.
     */
    private long lastCaptureTime = 0;
    /**
     * Index into FLASH_MODES and FLASH_ICONS; each resume resets it to 0, the off mode.
     */
    private int flashIndex = 0;
    /**
     * Set by updateFlashVisibility from the light sensor. It stays false on devices without that
     * sensor.
     */
    private boolean isDark = false;
    private RotateSensorUtil rotateSensorUtil;
    /**
     * The views that RotateSensorUtil turns with the device; it is filled before that object is
     * built in initActivity.
     */
    private final ArrayList<View> rotatableViews = new ArrayList<>();
    private SensorManager sensorManager;

    /**
     * Built when the field is initialized and attached to the camera in initView.
     */
    private final CameraView.setOnTapToFocus tapFocusListener = new MiddleMathTakePictureActivity$2(this);

    /**
     * Main-looper handler that worker threads post to, so that UI changes run on the main thread.
     * onDestroy sets it to null, so code that posts checks for null first.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /**
     * 相册照片的识别结果，resultCode 为 0 时 image 可以加入试卷
     */
    static class RecognitionResult {
        int resultCode;
        ImageImp image;

        RecognitionResult(int resultCode, ImageImp image) {
            this.resultCode = resultCode;
            this.image = image;
        }
    }

    /**
     * Static join point descriptors, one per wrapped method. initJoinPoints builds them once, and
     * Factory.makeJP uses them on every call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart showCameraPermissionDialogJoinPoint = null;
    private static JoinPoint.StaticPart startCompressTaskJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onHandleEventJoinPoint = null;
    private static JoinPoint.StaticPart onBackPressedJoinPoint = null;
    private static JoinPoint.StaticPart recognitionLocationJoinPoint = null;
    private static JoinPoint.StaticPart onActivityResultJoinPoint = null;
    private static JoinPoint.StaticPart onSensorChangedJoinPoint = null;
    private static JoinPoint.StaticPart onAccuracyChangedJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * The first makeMethodSig argument is the method's modifier bits as text (1 public, 2 private,
     * 4 protected, 0 package-private). It is followed by the name, the declaring class, the
     * parameter types, the parameter names, the exception types and the return type.
     */
    private static void initJoinPoints() {
        String cls = "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity";
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", cls, "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", cls, "", "", "", "void"), 0);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", cls, "", "", "", "void"), 0);
        showCameraPermissionDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCameraPermissionDialog", cls, "", "", "", "void"), 0);
        startCompressTaskJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startCompressTask", cls, "com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp", "image", "", "void"), 0);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", cls, "android.view.View", "view", "", "void"), 0);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", cls, "", "", "", "void"), 0);
        onHandleEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", cls, "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 0);
        onBackPressedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", cls, "", "", "", "void"), 0);
        recognitionLocationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("0", "recognitionLocation", cls, "com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp", "imageImp", "", "com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp"), 0);
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", cls, "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 0);
        onSensorChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSensorChanged", cls, "android.hardware.SensorEvent", "event", "", "void"), 0);
        onAccuracyChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAccuracyChanged", cls, "android.hardware.Sensor:int", "sensor:accuracy", "", "void"), 0);
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every wrapped callback below has this shape. Any Throwable from the aspect leaves
        // through rethrow unchanged, without being wrapped.
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            Object[] args = {this, savedInstanceState, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void initActivity(MiddleMathTakePictureActivity activity, Bundle bundle, JoinPoint joinPoint) {
        // super.onCreate runs first. requestWindowFeature must come before setContentView, because
        // Android rejects window features requested after content is set.
        activity.super$onCreate(bundle);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setContentView(R.layout.activity_paper_take_picture_home_work);
        // The WebViewManager singleton is set up here. It is destroyed on the back path with no
        // photos and on the close event.
        WebViewManager.getIntance().init(activity);
        activity.registerEvents();
        // initView and initData must both run before updateButtonStates and updateImageCount,
        // which touch the views and read maxCount and selectedImages.
        activity.initView();
        activity.initData();
        activity.updateButtonStates();
        activity.updateImageCount();
        // numberText has to be in the list before RotateSensorUtil is built with it.
        activity.rotatableViews.add(activity.numberText);
        activity.rotateSensorUtil = new RotateSensorUtil(activity, activity.rotatableViews);
    }

    private void initView() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        // The tap-to-focus listener goes to the camera, and the five buttons below all route their
        // clicks to onClick.
        cameraView.setOnTapToFocusListener(tapFocusListener);
        backButton = (ImageView) findViewById(R.id.iv_back);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        takePictureButton = (ImageView) findViewById(R.id.iv_take_picture);
        flashButton = (ImageView) findViewById(R.id.iv_flash);
        submitButton = (TextView) findViewById(R.id.tv_complete);
        numberText = (TextView) findViewById(R.id.tv_number);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);

        backButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The recognition progress view starts hidden; handleMessage shows it while a photo is
        // being compressed.
        loadingView.setVisibility(View.GONE);
    }

    private void initData() {
        // Compression settings come from shared preferences, with defaults of 1080 and 80 when
        // nothing is stored.
        int maxWidth = SharedPreferencesManager.getInt("shared_preferences_set", Constants.MAX_WIDTH_FOR_COMPRESS_KEY, 1080);
        int factor = SharedPreferencesManager.getInt("shared_preferences_set", Constants.FACTOR_FOR_COMPRESS_KEY, 80);
        compressImageUtil = new CompressImageUtil(maxWidth, factor);
        soundPool = new SoundPool.Builder().build();
        // SoundPool.load returns the id at once and loads the sound in the background;
        // playShutterSound plays that id.
        soundId = soundPool.load(this, R.raw.take_picture2, 1);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            paperId = intent.getStringExtra(Constants.PAPER_ID_KEY);
            paperType = intent.getIntExtra(Constants.PAPER_TYPE_KEY, -1);
            int pageTotalNumber = intent.getIntExtra("pageTotalNumber", 0);
            // For example, pageTotalNumber 4 gives maxCount 4. When pageTotalNumber is 0, the
            // image_max_count extra is used, and then Constants.MAX_IMAGE_COUNT.
            maxCount = pageTotalNumber > 0 ? pageTotalNumber : intent.getIntExtra("image_max_count", Constants.MAX_IMAGE_COUNT);
            // Photos passed in with the intent are kept, so the page continues from them.
            ArrayList<ImageImp> images = intent.getParcelableArrayListExtra(Constants.TAKE_IMGLIST_PARAMS_KEY);
            if (images != null) {
                selectedImages.addAll(images);
            }
        }
        // This also catches a zero or negative image_max_count.
        if (maxCount <= 0) {
            maxCount = Constants.MAX_IMAGE_COUNT;
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            Object[] args = {this, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any failure to start the camera is taken as a missing permission.
     */
    static final void resumeCameraAndSensors(MiddleMathTakePictureActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();
        try {
            activity.cameraView.start();
            // The flash is turned off again on every resume. The button's visibility is then
            // recomputed from isDark and the off index.
            activity.flashIndex = 0;
            activity.cameraView.setFlash(FLASH_MODES[0]);
            activity.flashButton.setImageResource(FLASH_ICONS[0]);
            activity.updateFlashButton();
        } catch (Exception e) {
            e.printStackTrace();
            activity.showCameraPermissionDialog();
        }
        // The light sensor is optional. Without one, isDark stays false and the flash button stays
        // hidden after this resume.
        if (activity.sensorManager != null) {
            Sensor light = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (light != null) {
                activity.sensorManager.registerListener(activity, light, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            Object[] args = {this, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new PauseCameraAndSensorsClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void pauseCameraAndSensors(MiddleMathTakePictureActivity activity, JoinPoint joinPoint) {
        // The camera and the sensor listener are released before super.onPause, the reverse of the
        // order in onResume.
        activity.cameraView.stop();
        if (activity.sensorManager != null) {
            activity.sensorManager.unregisterListener(activity);
        }
        activity.super$onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            Object[] args = {this, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * mHandler is cleared so that worker threads post nothing afterwards.
     */
    static final void releaseResources(MiddleMathTakePictureActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        if (activity.backgroundHandler != null) {
            // quitSafely lets messages already due on the background looper run before the thread
            // ends. The field is then nulled, so getBackgroundHandler would start a new thread.
            activity.backgroundHandler.getLooper().quitSafely();
            activity.backgroundHandler = null;
        }
        if (activity.mHandler != null) {
            activity.mHandler.removeCallbacksAndMessages(null);
            activity.mHandler = null;
        }
        if (activity.rotateSensorUtil != null) {
            activity.rotateSensorUtil.unregisterSensor();
        }
        if (activity.soundPool != null) {
            activity.soundPool.release();
        }
        // Hides any dialog the base class still shows, without a toast.
        activity.dismissLoadingDialog("");
        activity.unregisterEvents();
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint point = Factory.makeJP(onBackPressedJoinPoint, this, this);
            Object[] args = {this, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure17(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * With photos held, leaving asks first: $19 keeps taking photos, $18 leaves.
     */
    static final void handleBackPressed(MiddleMathTakePictureActivity activity, JoinPoint joinPoint) {
        if (activity.selectedImages.size() > 0) {
            activity.tipDialog = TipDialogFragment.newInstance()
                    .setContent("照片还未提交，退出后已拍的照片将被清空")
                    .setPositiveText("继续拍照")
                    .setNegativeText("退出")
                    .setPositiveClick(new MiddleMathTakePictureActivity$19(activity))
                    .setNegativeClick(new MiddleMathTakePictureActivity$18(activity));
            activity.tipDialog.show(activity.getFragmentManager());
        } else {
            // With no photos there is nothing to lose, so the shared WebView is released and the
            // page closes at once.
            WebViewManager.getIntance().destroyWebView();
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint point = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure21(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The preview hands back what is left of the list (result 10002, take_imglist_params).
     */
    static final void handleActivityResult(MiddleMathTakePictureActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        activity.super$onActivityResult(requestCode, resultCode, data);
        // Any other result, or a result without data, leaves selectedImages as it was. The buttons
        // and count are refreshed either way.
        if (resultCode == Constants.RESULT_CODE_CANCEL && data != null) {
            ArrayList<ImageImp> images = data.getParcelableArrayListExtra(Constants.TAKE_IMGLIST_PARAMS_KEY);
            if (images != null) {
                activity.selectedImages.clear();
                activity.selectedImages.addAll(images);
            }
        }
        activity.updateButtonStates();
        activity.updateImageCount();
    }

    // ---------------------------------------------------------------- clicks

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            Object[] args = {this, view, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
            // The click is tracked only after the wrapped handler returns without throwing.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * While the album or the shutter starts, the other buttons are disabled for 1000 ms ($6).
     */
    static final void handleViewClick(MiddleMathTakePictureActivity activity, View view, JoinPoint joinPoint) {
        // Clicks are dispatched by view id; an unknown id does nothing.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            activity.onBackPressed();
        } else if (viewId == R.id.iv_album) {
            activity.takePictureButton.setClickable(false);
            activity.submitButton.setClickable(false);
            if (activity.mHandler != null) {
                activity.mHandler.postDelayed(new MiddleMathTakePictureActivity$6(activity), 1000);
            }
            // The album opens only after the storage permission check; $8 and $7 receive the
            // granted and denied outcomes.
            MixPermission.with(activity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new MiddleMathTakePictureActivity$8(activity))
                    .onDenied(new MiddleMathTakePictureActivity$7(activity))
                    .start();
        } else if (viewId == R.id.iv_take_picture) {
            // For example, with maxCount 4 and four photos held, a tap shows the limit toast and
            // takes no picture.
            if (activity.selectedImages.size() >= activity.maxCount) {
                YQZYToast.getCustomToast("最多拍摄" + activity.maxCount + "张照片").show();
                return;
            }
            // Taps less than 2500 ms after the last accepted capture are ignored.
            long now = System.currentTimeMillis();
            if (now - activity.lastCaptureTime < 2500) {
                return;
            }
            // Only accepted taps move the 2500 ms window, so a burst of rapid taps does not keep
            // extending it.
            activity.lastCaptureTime = now;
            // Submit and album are locked for 1000 ms and then unlocked by the posted runnable.
            // The unlock is not scheduled when mHandler is null after onDestroy.
            activity.submitButton.setClickable(false);
            activity.albumButton.setClickable(false);
            if (activity.mHandler != null) {
                activity.mHandler.postDelayed(() -> {
                    activity.submitButton.setClickable(true);
                    activity.albumButton.setClickable(true);
                }, 1000);
            }
            try {
                if (activity.cameraView != null) {
                    // The angle is read at the tap, so the saved rotation matches how the device
                    // was held.
                    int angle = activity.rotateSensorUtil != null ? activity.rotateSensorUtil.getCurAngle() : 0;
                    // $9 receives the captured image together with the angle read above.
                    activity.cameraView.captureImage(new MiddleMathTakePictureActivity$9(activity, angle));
                }
            } catch (Exception e) {
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }
        } else if (viewId == R.id.iv_flash) {
            if (activity.cameraView != null) {
                // Cycles through the modes; with two of them the index goes 0, 1, 0. The icon and
                // the mode use the same index.
                activity.flashIndex = (activity.flashIndex + 1) % FLASH_MODES.length;
                activity.flashButton.setImageResource(FLASH_ICONS[activity.flashIndex]);
                activity.cameraView.setFlash(FLASH_MODES[activity.flashIndex]);
            }
        } else if (viewId == R.id.tv_complete) {
            // With no photos the tap does nothing, which matches the disabled state that
            // updateButtonStates sets.
            if (activity.selectedImages.isEmpty()) {
                return;
            }
            SensorsDataAPIManager.getInstance().onlineStu_Photo_details("完成");
            activity.openPreview();
        }
    }

    private void openPreview() {
        Intent intent = new Intent(this, PreviewActivity.class);
        // The preview gets the full list, the cap, the paper ids and the user id. Its answer
        // returns through onActivityResult.
        intent.putParcelableArrayListExtra(Constants.INTENT_KEY_IMAGES, selectedImages);
        intent.putExtra("image_max_count", maxCount);
        intent.putExtra(Constants.PAPER_ID_KEY, paperId);
        intent.putExtra(Constants.PAPER_TYPE_KEY, paperType);
        intent.putExtra(Constants.PAPER_USER_ID_KEY, LocalDataManager.getUserId());
        startActivityForResult(intent, Constants.REQUEST_CODE_PREVIEW);
    }

    /**
     * 从相册选一张试卷照片
     */
    void startAlbumSelect() {
        // The same cap as the shutter, checked before the album opens.
        if (selectedImages.size() >= maxCount) {
            YQZYToast.getCustomToast("最多拍摄" + maxCount + "张照片").show();
            return;
        }
        Intent intent = new Intent(this, MiddleAlbumSelectActivity.class);
        // Asks for one image. The album is started without a result, so this page takes the chosen
        // photo from event 77019 in handleEventMessage.
        intent.putExtra(Constants.INTENT_KEY_NUMBER, 1);
        intent.putExtra(Constants.INTENT_FROM_MATH_PAPER, true);
        startActivity(intent);
    }

    // ---------------------------------------------------------------- permission

    private void showCameraPermissionDialog() {
        try {
            JoinPoint point = Factory.makeJP(showCameraPermissionDialogJoinPoint, this, this);
            Object[] args = {this, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ShowCameraPermissionDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Both dialogs leave the page through onBackPressed ($3 on Xiaomi, $4 elsewhere).
     */
    static final void showCameraPermissionDialog(MiddleMathTakePictureActivity activity, JoinPoint joinPoint) {
        // Only the message text differs by phone brand. Both dialogs have a single button.
        if ("Xiaomi".equals(DeviceInfoManager.getDeviceInfo().getPhoneBrand())) {
            CommonDialog.getSingleDialog(activity, "没有相机权限",
                    "请在手机的【设置】-【应用】-【学习宝盒】-【权限管理】中，点击允许相机权限",
                    new MiddleMathTakePictureActivity$3(activity), false, "我知道了").show();
        } else {
            CommonDialog.getSingleDialog(activity, "没有相机权限",
                    "请尝试以下方法开启：\n\n方法一：手机的【设置】-【应用】-【学习宝盒】-【权限管理】中，点击允许相机权限\n\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习宝盒获取相机权限",
                    new MiddleMathTakePictureActivity$4(activity), false, "我知道了").show();
        }
    }

    // ---------------------------------------------------------------- capture

    void playShutterSound() {
        if (soundPool != null) {
            // The arguments are left volume 0.1, right volume 0.5, priority 0, no loop and normal
            // playback rate.
            soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
        }
    }

    private Handler getBackgroundHandler() {
        // Created lazily on first use. A single HandlerThread means posted captures are processed
        // one after another.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * The JPEG is written and recognized on the background thread ($10).
     */
    static void processPictureInBackground(MiddleMathTakePictureActivity activity, CameraKitImage cameraKitImage, int orientation) {
        // getJpeg is read here on the caller's thread; only the bytes and the orientation go on to
        // the background thread.
        activity.getBackgroundHandler().post(new MiddleMathTakePictureActivity$10(activity, cameraKitImage.getJpeg(), orientation));
    }

    /**
     * 图片识别出错的提示（拍照），点重新拍摄后刷新按钮和张数（$14）
     */
    void showRecognitionError(int errorCode) {
        // Can be called from any thread, because the UI work is posted to the main thread.
        runOnUiThread(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            CommonDialog.getSingleDialog(this, "", recognitionErrorMessage(errorCode),
                    new MiddleMathTakePictureActivity$14(this), false, "重新拍摄").show();
        });
    }

    /**
     * 图片识别出错的提示（相册），点重新选择后再打开相册（$13）
     */
    static void showAlbumRecognitionError(MiddleMathTakePictureActivity activity, int errorCode) {
        activity.runOnUiThread(() -> CommonDialog.getSingleDialog(activity, "", recognitionErrorMessage(errorCode),
                new MiddleMathTakePictureActivity$13(activity), false, "重新选择").show());
    }

    /**
     * Codes 1 to 5 each have their own text; any other code gets the generic message.
     */
    private static String recognitionErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return "照片保存失败，请重新拍摄";
            case 2:
                return "这一页已经拍过了，请换一页";
            case 3:
                return "没有识别到本试卷的二维码，请对准试卷重新拍摄";
            case 4:
                return "没有找到试卷上的二维码，请把二维码完整拍进照片";
            case 5:
                return "页码超出了本试卷的页数，请检查试卷";
            default:
                return "识别失败，请重新拍摄";
        }
    }

    // ---------------------------------------------------------------- recognition

    ImageImp recognitionLocation(ImageImp imageImp) {
        try {
            JoinPoint point = Factory.makeJP(recognitionLocationJoinPoint, this, this, imageImp);
            Object[] args = {this, imageImp, point};
            // The aspect's result is cast back to ImageImp, and callers read the outcome from its
            // sourceType.
            return (ImageImp) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure19(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the paper's QR code and places the photo: the code's text names the page (its last
     * number is the page number) and must contain this paper's id when one is given. sourceType
     * then carries the result: 0 placed, 2 the page is already held (repeatImages is set),
     * 3 no readable code of this paper, 5 page beyond pageTotalNumber.
     */
    static final ImageImp decodeQrCode(MiddleMathTakePictureActivity activity, ImageImp imageImp, JoinPoint joinPoint) {
        // The photo is decoded from the file named by imageName.
        String content = decodeQrText(imageImp.imageName);
        if (Utils.isStringEmpty(content)) {
            imageImp.sourceType = 3;
            return imageImp;
        }
        // When a paperId is set, the QR text must contain it; when there is none, any readable
        // code is accepted.
        if (!Utils.isStringEmpty(activity.paperId) && !content.contains(activity.paperId)) {
            imageImp.sourceType = 3;
            return imageImp;
        }
        int page = parsePageNumber(content);
        // A text without a trailing number, or with 0, is treated like a foreign code and gets 3.
        if (page <= 0) {
            imageImp.sourceType = 3;
            return imageImp;
        }
        // For example, with maxCount 4, a code naming page 5 gets 5.
        if (page > activity.maxCount) {
            imageImp.sourceType = 5;
            return imageImp;
        }
        // thumbnailPath now holds the QR text, which the duplicate check below compares. For
        // example, a text ending in "_3" gives pageIndex and sortOrder 2 and pageNumber "3".
        imageImp.thumbnailPath = content;
        imageImp.pageIndex = page - 1;
        imageImp.sortOrder = page - 1;
        imageImp.pageNumber = String.valueOf(page);
        // Duplicates are matched on identical QR text rather than on the page number. Each match
        // builds a new list, replacing any earlier pair in repeatImages.
        for (ImageImp held : activity.selectedImages) {
            if (content.equals(held.thumbnailPath)) {
                ArrayList<ImageImp> repeat = new ArrayList<>();
                repeat.add(held);
                repeat.add(imageImp);
                activity.repeatImages = repeat;
                imageImp.sourceType = 2;
                return imageImp;
            }
        }
        // 0 only marks the photo as placeable; nothing is added to selectedImages here.
        imageImp.sourceType = 0;
        return imageImp;
    }

    private static String decodeQrText(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without pixels. For an unreadable file the size
        // stays at or below zero, so the loop is skipped and the full decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves the sample until both sides are at most 2000. For 4032×3024, 4032/2 = 2016 is
        // still over 2000, so the sample becomes 4 and the image 1008×756. For 4000×3000 it stops
        // at 2, giving 2000×1500.
        while (options.outWidth / sample > 2000 || options.outHeight / sample > 2000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A full ARGB copy of width × height ints; for example, 1008×756 is 762,048 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // TRY_HARDER makes the reader search more thoroughly at some cost in speed, and UTF-8
            // is the text encoding it assumes.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // The bitmap is recycled on both paths; the returned string does not depend on it.
            bitmap.recycle();
        }
    }

    private static int parsePageNumber(String content) {
        // Takes the last run of digits, ignoring any non-digits after it. For example, "p2-07x"
        // gives 7 and "abc" gives -1.
        Matcher matcher = Pattern.compile("(\\d+)\\D*$").matcher(content);
        if (matcher.find()) {
            try {
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Places an album photo the same way as a camera one. A failure dismisses the loading dialog
     * ($16) and shows the album error dialog; the caller ($15) then stops.
     */
    static RecognitionResult recognizeAlbumImage(MiddleMathTakePictureActivity activity, Image image) {
        // A fresh entry stamped with the current time, which recognitionLocation then decodes.
        ImageImp imageImp = new ImageImp(System.currentTimeMillis(), "", image.fileName, false, 0);
        imageImp = activity.recognitionLocation(imageImp);
        RecognitionResult result = new RecognitionResult(imageImp.sourceType, imageImp);
        if (result.resultCode != 0) {
            activity.runOnUiThread(new MiddleMathTakePictureActivity$16(activity));
            showAlbumRecognitionError(activity, result.resultCode);
        }
        return result;
    }

    // ---------------------------------------------------------------- compress and check

    private void compressImage(ImageImp image, boolean isContinueCompress) {
        // The flag is false for camera photos and true for album photos, as handleMessage passes
        // it; $5 receives both the image and the flag.
        compressImageUtil.compress(image.imageName, image.orientation, new MiddleMathTakePictureActivity$5(this, image, isContinueCompress));
    }

    static void startCompressTask(MiddleMathTakePictureActivity activity, ImageImp imageImp) {
        // A static entry point that forwards to the wrapped instance method.
        activity.startCompressTask(imageImp);
    }

    private void startCompressTask(ImageImp image) {
        try {
            JoinPoint point = Factory.makeJP(startCompressTaskJoinPoint, this, this, image);
            Object[] args = {this, image, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new StartCompressTaskClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The compressed album photo is checked on a worker thread ($11), which answers with 77020.
     */
    static final void startCompressTask(MiddleMathTakePictureActivity activity, ImageImp image, JoinPoint joinPoint) {
        // A pendingImage that is already set is not replaced here.
        if (activity.pendingImage == null) {
            activity.pendingImage = image;
        }
        new Thread(new MiddleMathTakePictureActivity$11(activity)).start();
    }

    /**
     * Removes the raw capture once a compressed copy replaced it, then checks the newest photo on
     * a worker thread ($12), which answers with 77004.
     */
    void cleanTempImages() {
        // rawPath equal to pendingPath means no compressed copy has replaced the raw file. The raw
        // file is also kept while any selected entry still names it.
        if (rawPath != null && !rawPath.equals(pendingPath)) {
            boolean held = false;
            for (ImageImp image : selectedImages) {
                if (rawPath.equals(image.imageName)) {
                    held = true;
                    break;
                }
            }
            if (!held) {
                new File(rawPath).delete();
            }
        }
        // Cleared so that the same raw file is never considered twice.
        rawPath = null;
        new Thread(new MiddleMathTakePictureActivity$12(this)).start();
    }

    /**
     * Runs on the main looper. Returning true marks every message, known or not, as handled.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_IMAGE_SAVED: {
                // A new camera photo was placed: compress it, then check it.
                String path = (String) msg.obj;
                // Remembered for cleanTempImages, which deletes the raw file once a compressed
                // copy replaces it.
                rawPath = path;
                // An entry is found only if the photo was placed in selectedImages; otherwise
                // nothing is compressed, but the count is still refreshed.
                ImageImp image = findImage(path);
                if (image != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    compressImage(image, false);
                }
                updateButtonStates();
                updateImageCount();
                break;
            }
            case MSG_ALBUM_RECOGNIZED:
                dismissLoadingDialog("");
                // When the result or its image is missing, only the dialog is hidden.
                if (recognitionResult != null && recognitionResult.image != null) {
                    pendingImage = recognitionResult.image;
                    loadingView.setVisibility(View.VISIBLE);
                    compressImage(pendingImage, true);
                }
                break;
            case MSG_CHECK_IMAGE:
                loadingView.setVisibility(View.GONE);
                // A non-zero arg1 means the check failed. The entry at pendingPath is removed
                // before the dialog shows, so the refreshed count already excludes it.
                if (msg.arg1 != 0) {
                    removeImage(selectedImages, pendingPath);
                    CommonDialog.getSingleDialog(this, "", "图片可能有点模糊，重拍一张试试吧~",
                            new MiddleMathTakePictureActivity$14(this), false, "重新拍摄").show();
                }
                updateButtonStates();
                updateImageCount();
                break;
            case MSG_CHECK_ALBUM_IMAGE_OVER:
                loadingView.setVisibility(View.GONE);
                // pendingImage is cleared only on failure. The count is reset after the dialog so
                // that the next album photo starts from zero.
                if (invalidImageCount != 0) {
                    pendingImage = null;
                    CommonDialog.getSingleDialog(this, invalidImageCount + "张图片有些问题",
                            "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致",
                            new MiddleMathTakePictureActivity$13(this), false, "重新选择").show();
                    invalidImageCount = 0;
                }
                updateButtonStates();
                updateImageCount();
                break;
            default:
                break;
        }
        return true;
    }

    private ImageImp findImage(String path) {
        for (ImageImp image : selectedImages) {
            // Returns the first entry whose imageName matches; entries with a null imageName are
            // skipped.
            if (image.imageName != null && image.imageName.equals(path)) {
                return image;
            }
        }
        return null;
    }

    /**
     * Removes every entry whose imageName equals the given path.
     */
    private static void removeImage(List<ImageImp> list, String path) {
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would raise inside a for-each loop.
        for (Iterator<ImageImp> iter = list.iterator(); iter.hasNext(); ) {
            ImageImp image = iter.next();
            if (image.imageName != null && image.imageName.equals(path)) {
                iter.remove();
            }
        }
    }

    // ---------------------------------------------------------------- state of the page

    void updateButtonStates() {
        // For example, with maxCount 3 and three photos, the shutter and album are greyed out and
        // disabled. Submit is enabled whenever at least one photo is held.
        boolean full = selectedImages.size() >= maxCount;
        takePictureButton.setClickable(!full);
        takePictureButton.setImageResource(full ? R.drawable.camera_gray : R.drawable.selector_take_pic_bg);
        albumButton.setClickable(!full);
        albumButton.setImageResource(full ? R.drawable.take_album_gray_img : R.drawable.take_album_blue_img_middle2);
        submitButton.setClickable(!selectedImages.isEmpty());
        submitButton.setEnabled(!selectedImages.isEmpty());
    }

    void updateImageCount() {
        // Shown as held/cap, for example "2/4".
        numberText.setText(selectedImages.size() + "/" + maxCount);
        numberText.setVisibility(View.VISIBLE);
    }

    private void updateFlashButton() {
        // The button also shows in bright light while the flash is on, so the user can still
        // switch it off.
        flashButton.setVisibility(isDark || flashIndex != 0 ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- events

    private void registerEvents() {
        // Registered in onCreate and removed in onDestroy; these three ids must match those in
        // unregisterEvents.
        EventCenterManager.addEventListener(EVENT_UPDATE_IMAGES, this);
        EventCenterManager.addEventListener(EVENT_ALBUM_IMAGE, this);
        EventCenterManager.addEventListener(EVENT_CLOSE, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(EVENT_UPDATE_IMAGES, this);
        EventCenterManager.deleteEventListener(EVENT_ALBUM_IMAGE, this);
        EventCenterManager.deleteEventListener(EVENT_CLOSE, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint point = Factory.makeJP(onHandleEventJoinPoint, this, this, eventMessage);
            Object[] args = {this, eventMessage, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 77012 replaces the list (from the preview), 77019 hands over one album photo to place
     * ($15, on a worker thread), 77021 closes the page after the paper was submitted.
     */
    @SuppressWarnings("unchecked")
    static final void handleEventMessage(MiddleMathTakePictureActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint joinPoint) {
        switch (eventMessage.mEvent) {
            case EVENT_UPDATE_IMAGES:
                // A payload that is not a List leaves the photos unchanged but still refreshes the
                // buttons. The unchecked cast relies on every element being an ImageImp.
                if (eventMessage.mObject instanceof List) {
                    activity.selectedImages.clear();
                    activity.selectedImages.addAll((List<ImageImp>) eventMessage.mObject);
                }
                // The event may arrive off the main thread, so the view updates are posted with
                // runOnUiThread.
                activity.runOnUiThread(() -> {
                    activity.updateButtonStates();
                    activity.updateImageCount();
                });
                break;
            case EVENT_ALBUM_IMAGE:
                // Only an Image payload starts the worker thread; any other payload is ignored.
                if (eventMessage.mObject instanceof Image) {
                    new Thread(new MiddleMathTakePictureActivity$15(activity, eventMessage)).start();
                }
                break;
            case EVENT_CLOSE:
                WebViewManager.getIntance().destroyWebView();
                activity.finish();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- sensors

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            JoinPoint point = Factory.makeJP(onSensorChangedJoinPoint, this, this, event);
            Object[] args = {this, event, point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure23(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The flash button shows only in the dark, or while the flash is on.
     */
    static final void updateFlashVisibility(MiddleMathTakePictureActivity activity, SensorEvent event, JoinPoint joinPoint) {
        // Ignores events from other sensors and readings with no values.
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_LIGHT || event.values.length == 0) {
            return;
        }
        // For example, 15 lux is below 20 and shows the button; 30 lux with the flash off hides
        // it.
        activity.isDark = event.values[0] < DARK_LUX;
        activity.updateFlashButton();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        try {
            JoinPoint point = Factory.makeJP(onAccuracyChangedJoinPoint, this, this, sensor, Conversions.intObject(accuracy));
            Object[] args = {this, sensor, Conversions.intObject(accuracy), point};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$AjcClosure25(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    static final void handleAccuracyChanged(MiddleMathTakePictureActivity activity, Sensor sensor, int accuracy, JoinPoint joinPoint) {
    }

    // ---------------------------------------------------------------- super calls

    private void super$onCreate(Bundle savedInstanceState) {
        // The static bodies cannot call super themselves, so these private helpers give them the
        // superclass calls.
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
