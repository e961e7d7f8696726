/*
 * Runs a camera page that takes photos or album images, compresses and checks each one, and then
 * either opens a preview page (single mode) or gathers several images and uploads them in one
 * request (multi mode). A shutter tap calls cameraView.captureImage, and processCapturedImage
 * posts the JPEG to a background HandlerThread that is started on first use; mHandler message 1
 * then compresses the newest image. Album picks arrive as event 77019 and are compressed one after
 * another through compressImage and continueCompressBody, after which mHandler receives
 * CHECK_IMAGE_OVER. capturedImages is the shared state: the preview strip shows it, events append
 * to it, replace it or clear it, and updateButtonStates and updateIndicator render its size.
 * registerEvents in onCreate is paired with unregisterEvents in onDestroy, and onDestroy nulls
 * mHandler so that the null-checked posts in this class stop.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.StudentFileInfo;
import com.Vellavio.mobile.homework.library.takeimage.UploadPicApiParameter;
import com.Vellavio.mobile.homework.library.takeimage.UploadRequestManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.permission.library.MixPermission;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;
import com.sybelio.download.CacheManager;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.adapter.TakePicturePreviewAdapter;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.util.RotateSensorUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 中学 H5 作业里的拍照页面（JS showTakePhoto 打开）。单张模式拍完检查清晰度后进入
 * {@link MiddlePicturePreviewActivity} 预览上传；多张模式在本页攒图，点上传直接上传到
 * upload_request_url，成功后以事件 5001 通知网页（id 为 photo_id）。
 */
public class MiddleTakePictureActivity extends MyBaseActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * Serves as the initial list capacity and as the fallback for maxImageCount when the extra is
     * absent, zero or negative.
     */
    private static final int DEFAULT_IMAGE_COUNT = 3;
    /**
     * Passed unchanged as the last constructor argument of UploadPicApiParameter in uploadImages.
     */
    private static final int SKIP_FROM_MIDDLE = 2;
    /**
     * What code of mHandler that handleMessage treats as the end of an album batch check, counting
     * failures through blurredImageCount.
     */
    private static final int CHECK_IMAGE_OVER = 77020;
    /**
     * What code of mHandler that carries the check result of one new capture; handleMessage reads
     * a non-zero arg1 as a failed check.
     */
    private static final int CHECK_IMAGE_FAIL = 77004;

    // 使用的闪光灯模式
    private static final int[] FLASH_MODES = {0, 3};
    // 对应的图标
    private static final int[] FLASH_ICONS = {R.drawable.flashlight_close, R.drawable.flashlight_open};

    /**
     * Every view field is bound in initView, and they stay null until then, so any code that
     * touches them must run after initView in onCreateBody.
     */
    CameraView cameraView;
    ImageView backButton;
    ImageView cameraOneTab;
    ImageView cameraTwoTab;
    ImageView takePictureButton;
    ImageView flashButton;
    ImageView albumButton;
    TextView sampleText;
    TextView uploadText;
    TextView numberText;
    FrameLayout frameLayout;
    RelativeLayout placeholderLayout;
    PaperLoadingView loadingView;
    LinearLayout indicatorLayout;
    RecyclerView recyclerView;
    /**
     * Built in initView over capturedImages, and refreshed with notifyDataSetChanged by
     * updateIndicator, startCamera and the two mHandler branches.
     */
    TakePicturePreviewAdapter previewAdapter;

    /** 已拍/已选的图片 */
    ArrayList<Image> capturedImages = new ArrayList<>(DEFAULT_IMAGE_COUNT);
    /** 相册选回、等待压缩和检查的图片 */
    ArrayList<Image> pendingImages;
    /** 一批相册图片里没通过检查的张数 */
    int blurredImageCount = 0;
    /** 最近一张拍摄图片（压缩后）的路径 */
    String photoPath = "";
    /** 重新选图前最后一张图片的路径 */
    String extraText = "";
    /** 是否多张拍照模式 */
    boolean isMultiMode = false;

    String photoId;
    /**
     * Both come straight from intent extras and go unchanged into the request in uploadImages;
     * they stay null when the intent lacks them.
     */
    private String uploadRequestUrl;
    private String uploadRequestParameter;
    private String homeworkId;
    private boolean isCrop;
    /**
     * When empty, initData hides the sample button and handleClick ignores taps on it.
     */
    private String newbieGuide;
    /**
     * Caps shutter taps, album requests and the multi-mode counter text; initData replaces any
     * value of zero or below with DEFAULT_IMAGE_COUNT.
     */
    private int maxImageCount = DEFAULT_IMAGE_COUNT;
    /** 上传的本地路径，和服务端返回的 IMAGE 数组同序 */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Rebuilt in uploadImages with one entry per imageUrls path in the same order, then serialized
     * to JSON for the request.
     */
    private final List<StudentFileInfo> fileInfos = new ArrayList<>();

    /**
     * Created in initData and released in onDestroy; soundId is the handle from load that
     * playShutterSound plays.
     */
    private SoundPool soundPool;
    private int soundId;
    private CompressImageUtil compressImageUtil;
    /**
     * Created lazily by getBackgroundHandler; onDestroy quits its looper and sets it back to null.
     */
    private Handler backgroundHandler;
    /**
     * Starts at 0, so the first tap always passes the 2500 ms gap check, since the current time in
     * milliseconds is far larger.
     */
    private long lastCaptureTime = 0;
    /**
     * Index into FLASH_MODES and FLASH_ICONS, which must stay the same length so that one index
     * selects a mode and its icon together.
     */
    private int flashIndex = 0;
    /**
     * Created at the end of onCreateBody over rotatableViews; its getCurAngle is read on each
     * accepted shutter tap, and onDestroy unregisters its sensor.
     */
    private RotateSensorUtil rotateSensorUtil;
    /**
     * Only indicatorLayout is added to this list, in onCreateBody.
     */
    private final ArrayList<View> rotatableViews = new ArrayList<>();

    /**
     * Attached to cameraView in initView, before onResume starts the camera.
     */
    private final CameraView.setOnTapToFocus tapFocusListener = new MiddleTakePictureActivity$2(this);

    /**
     * Each field is set once by the static initializer and passed to Factory.makeJP by the
     * matching wrapper method, which then runs the real body through SafeAspectJ.aroundJoinPoint.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onBackPressedJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onHandleEventJoinPoint = null;
    private static JoinPoint.StaticPart showCameraPermissionDialogJoinPoint = null;
    private static JoinPoint.StaticPart continueCompressJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        String cls = "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity";
        // The Factory records the source file name and class that go into each static part below.
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", cls, "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", cls, "", "", "", "void"), 0);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", cls, "", "", "", "void"), 0);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", cls, "", "", "", "void"), 0);
        onBackPressedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", cls, "", "", "", "void"), 0);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", cls, "android.view.View", "view", "", "void"), 0);
        onHandleEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", cls, "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 0);
        showCameraPermissionDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCameraPermissionDialog", cls, "", "", "", "void"), 0);
        continueCompressJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "continueCompress", cls, "com.sybelio.library.papercalculaterecognition.model.Image", "image", "", "void"), 0);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity, and handleMessage touches views only there; worker results reach
     * the UI by messages to it.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Starts the compress and check step for a new capture; in single mode the strip
                // is not refreshed here, and the flow continues when CHECK_IMAGE_FAIL arrives.
                case 1:
                    // 新拍的一张：压缩后检查清晰度，结果走 CHECK_IMAGE_FAIL
                    if (capturedImages.size() > 0) {
                        // The newest capture is the last element, because captures are appended.
                        Image image = capturedImages.get(capturedImages.size() - 1);
                        loadingView.setVisibility(View.VISIBLE);
                        compressImage(image, false);
                        if (!isMultiMode) {
                            return;
                        }
                        previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                        previewAdapter.notifyDataSetChanged();
                        updateIndicator();
                        updateButtonStates();
                    }
                    break;
                // Sent after events change capturedImages, so only the upload and shutter states
                // are recomputed.
                case 2:
                    updateButtonStates();
                    break;
                case 3:
                    // 相册选回的图片逐张压缩，最后一张压缩完再统一检查
                    if (pendingImages != null && pendingImages.size() > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                        // Only the first pending image is started here; each compress callback
                        // moves on to the next through continueCompressBody.
                        compressImage(pendingImages.get(0), true);
                    }
                    break;
                // With arg1 non-zero the retake dialog is shown and nothing else happens; with
                // arg1 zero, single mode opens the preview when an image exists, and multi mode
                // only refreshes the strip and counter.
                case CHECK_IMAGE_FAIL:
                    loadingView.setVisibility(View.GONE);
                    if (msg.arg1 != 0) {
                        showRetakeDialog("", "图片可能有点模糊，重拍一张试试吧~");
                    } else if (!isMultiMode) {
                        if (capturedImages.size() == 0) {
                            return;
                        }
                        openPicturePreview();
                    } else {
                        previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                        updateIndicator();
                        previewAdapter.notifyDataSetChanged();
                    }
                    break;
                // blurredImageCount is reset after the dialog so the next batch counts from zero.
                // For example, if 1 of 3 album images fails, the title becomes "1张图片有些问题"; single
                // mode then stops without opening the preview, while multi mode still updates the
                // buttons and the counter.
                case CHECK_IMAGE_OVER:
                    loadingView.setVisibility(View.GONE);
                    if (!isMultiMode) {
                        if (blurredImageCount != 0) {
                            showReselectDialog(blurredImageCount + "张图片有些问题", "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致");
                            blurredImageCount = 0;
                            return;
                        }
                        if (capturedImages.size() == 0) {
                            return;
                        }
                        openPicturePreview();
                    } else {
                        if (blurredImageCount != 0) {
                            showReselectDialog(blurredImageCount + "张图片有些问题", "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致");
                            blurredImageCount = 0;
                        }
                        updateButtonStates();
                        updateIndicator();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The Iterator removes every entry whose fileName equals the given path.
     */
    public static void remove(List<Image> list, String fileName) {
        // Removal goes through the iterator so the list can shrink during the walk; calling
        // list.remove inside a for-each loop would throw ConcurrentModificationException.
        for (Iterator<Image> iter = list.iterator(); iter.hasNext(); ) {
            Image image = iter.next();
            if (image.fileName.equals(fileName)) {
                iter.remove();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The JoinPoint holds this and the argument; the closure receives the same values in
            // args and runs onCreateBody inside aroundJoinPoint. Any Throwable, checked or not, is
            // rethrown unwrapped through rethrow.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Window features must be requested before setContentView. initView runs before initData,
     * because initData hides the sample button.
     */
    static final void onCreateBody(MiddleTakePictureActivity activity, Bundle bundle, JoinPoint joinPoint) {
        activity.super$onCreate(bundle);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setContentView(R.layout.activity_paper_take_picture);
        // The WebViewManager singleton is set up with this activity; both back-press exits and the
        // upload path destroy its WebView again.
        WebViewManager.getIntance().init(activity);
        activity.registerEvents();
        activity.initView();
        activity.initData();
        activity.updateButtonStates();
        activity.rotatableViews.add(activity.indicatorLayout);
        // The sensor helper is built after indicatorLayout is added, so it receives the list with
        // that one view.
        activity.rotateSensorUtil = new RotateSensorUtil(activity, activity.rotatableViews);
    }

    private void initData() {
        // Compression width and quality come from shared preferences, with defaults of 1080 and
        // 80, and are fixed for the life of the activity.
        int maxWidth = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080);
        int factor = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80);
        compressImageUtil = new CompressImageUtil(maxWidth, factor);
        initSoundPool();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing image_max_count falls back to 3; a negative value or 0 is corrected by the
            // check below, so 0 gives 3.
            maxImageCount = intent.getIntExtra("image_max_count", DEFAULT_IMAGE_COUNT);
            uploadRequestUrl = intent.getStringExtra("upload_request_url");
            uploadRequestParameter = intent.getStringExtra("upload_request_parameter");
            photoId = intent.getStringExtra("photo_id");
            homeworkId = intent.getStringExtra("homeWorkId");
            isCrop = intent.getBooleanExtra("isCrop", false);
            newbieGuide = intent.getStringExtra("newbieGuide");
        }
        if (maxImageCount <= 0) {
            maxImageCount = DEFAULT_IMAGE_COUNT;
        }
        if (Utils.isStringEmpty(newbieGuide)) {
            sampleText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        cameraView.setOnTapToFocusListener(tapFocusListener);
        cameraOneTab = (ImageView) findViewById(R.id.tv_camera_one);
        cameraTwoTab = (ImageView) findViewById(R.id.tv_camera_two);
        backButton = (ImageView) findViewById(R.id.iv_back);
        sampleText = (TextView) findViewById(R.id.tv_sample);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        placeholderLayout = (RelativeLayout) findViewById(R.id.rel_placeholder);
        takePictureButton = (ImageView) findViewById(R.id.iv_take_picture);
        flashButton = (ImageView) findViewById(R.id.iv_flash);
        frameLayout = (FrameLayout) findViewById(R.id.fl_layout);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        numberText = (TextView) findViewById(R.id.tv_number);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicate);

        backButton.setOnClickListener(this);
        sampleText.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        uploadText.setOnClickListener(this);
        placeholderLayout.setOnClickListener(this);
        cameraOneTab.setOnClickListener(this);
        cameraTwoTab.setOnClickListener(this);

        SampleToolsManager.getInstance().setBackGround(numberText,
                R.drawable.camera_left_tab_focus, R.drawable.camera_left_tab_red_focus);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A horizontal strip of thumbnails; the empty layout shows while capturedImages has no
        // items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewAdapter = new TakePicturePreviewAdapter(R.layout.picture_preview_image_item, capturedImages, this);
        previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        previewAdapter.setEmptyView(R.layout.picture_preview_image_item_empty, recyclerView);
        recyclerView.setAdapter(previewAdapter);
        previewAdapter.setOnItemClickListener(new MiddleTakePictureActivity$3(this));
        updateIndicator();
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$OnResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Starts the camera on every resume, matching the stop in onPauseBody; startCamera also sets
     * the flash back to its first mode each time.
     */
    static final void onResumeBody(MiddleTakePictureActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();
        activity.startCamera();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The camera stops before super.onPause and starts again in onResume.
     */
    static final void onPauseBody(MiddleTakePictureActivity activity, JoinPoint joinPoint) {
        activity.cameraView.stop();
        activity.super$onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$OnDestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * mHandler is cleared so that worker threads and delayed re-enables post nothing afterwards.
     */
    static final void onDestroyBody(MiddleTakePictureActivity activity, JoinPoint joinPoint) {
        // quitSafely, available from API 18, lets messages already due on the background looper
        // run, so a JPEG write in progress finishes; older versions use quit, which drops pending
        // messages.
        activity.super$onDestroy();
        if (activity.backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                activity.backgroundHandler.getLooper().quitSafely();
            } else {
                activity.backgroundHandler.getLooper().quit();
            }
            activity.backgroundHandler = null;
        }
        if (activity.mHandler != null) {
            // Passing null removes every pending message and runnable, including the 1000 ms
            // button re-enable runnables posted in handleClick.
            activity.mHandler.removeCallbacksAndMessages(null);
            activity.mHandler = null;
        }
        if (activity.rotateSensorUtil != null) {
            activity.rotateSensorUtil.unregisterSensor();
        }
        if (activity.soundPool != null) {
            activity.soundPool.release();
        }
        activity.unregisterEvents();
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint point = Factory.makeJP(onBackPressedJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$OnBackPressedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * With images held, leaving asks first ($20 exits, $21 stays). Both ways out destroy the
     * shared WebView.
     */
    static final void onBackPressedBody(MiddleTakePictureActivity activity, JoinPoint joinPoint) {
        if (activity.capturedImages.size() > 0) {
            CommonDialog.getDialog(activity, "", "图片还未上传，退出后将被清空",
                    new MiddleTakePictureActivity$20(activity), new MiddleTakePictureActivity$21(activity),
                    false, "退出", "取消").show();
        } else {
            WebViewManager.getIntance().destroyWebView();
            activity.finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$HandleClickClosure(args).linkClosureAndJoinPoint(69648));
            // Runs only after the body returns normally; if the body throws, the catch rethrows
            // and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * While one of album, shutter and upload starts, the other two are disabled for 1000 ms.
     */
    static final void handleClick(MiddleTakePictureActivity activity, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            activity.onBackPressed();
        } else if (viewId == R.id.tv_sample) {
            if (!Utils.isStringEmpty(activity.newbieGuide)) {
                PaperOpenActivityManager.getInstance().startExampleActivity(activity, activity.newbieGuide);
            }
        } else if (viewId == R.id.iv_album) {
            activity.uploadText.setClickable(false);
            activity.takePictureButton.setClickable(false);
            if (activity.mHandler != null) {
                activity.mHandler.postDelayed(new MiddleTakePictureActivity$7(activity), 1000);
            }
            // Runtime storage permission is requested on every album tap; opening the album or
            // refusing is left to the grant and denial callbacks.
            MixPermission.with(activity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new MiddleTakePictureActivity$9(activity))
                    .onDenied(new MiddleTakePictureActivity$8(activity))
                    .start();
        } else if (viewId == R.id.iv_take_picture) {
            activity.uploadText.setClickable(false);
            activity.albumButton.setClickable(false);
            if (activity.mHandler != null) {
                activity.mHandler.postDelayed(new MiddleTakePictureActivity$10(activity), 1000);
            }
            // The limit check comes after the other two buttons are disabled, so even a refused
            // tap blocks album and upload until the delayed re-enable runs.
            if (activity.capturedImages.size() >= activity.maxImageCount) {
                YQZYToast.getCustomToast("最多支持选择" + activity.maxImageCount + "张照片").show();
                return;
            }
            // Taps less than 2500 ms after the last accepted capture are ignored.
            long now = System.currentTimeMillis();
            // Example: after an accepted tap at time 10000, a tap at 11500 (a gap of 1500) is
            // ignored, and a tap at 12600 (a gap of 2600) is accepted. lastCaptureTime moves only
            // on accepted taps.
            if (now - activity.lastCaptureTime < 2500) {
                return;
            }
            activity.lastCaptureTime = now;
            try {
                if (activity.cameraView != null) {
                    // The angle is read at the tap, so the saved rotation matches how the
                    // device was held.
                    int angle = activity.rotateSensorUtil != null ? activity.rotateSensorUtil.getCurAngle() : 0;
                    activity.cameraView.captureImage(new MiddleTakePictureActivity$11(activity, angle));
                }
            } catch (Exception e) {
                // Any exception from captureImage is shown as its toString text in a toast, and
                // the tap is still counted for the 2500 ms gap.
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }
        } else if (viewId == R.id.iv_flash) {
            if (activity.cameraView != null) {
                // With two modes the index goes 0, 1, 0, …; the icon and the camera flash are
                // always set from the same index.
                activity.flashIndex = (activity.flashIndex + 1) % FLASH_MODES.length;
                activity.flashButton.setImageResource(FLASH_ICONS[activity.flashIndex]);
                activity.cameraView.setFlash(FLASH_MODES[activity.flashIndex]);
            }
        } else if (viewId == R.id.tv_upload) {
            activity.albumButton.setClickable(false);
            activity.takePictureButton.setClickable(false);
            if (activity.mHandler != null) {
                activity.mHandler.postDelayed(new MiddleTakePictureActivity$12(activity), 1000);
            }
            // An empty list returns here, but album and shutter stay disabled until the delayed
            // runnable re-enables them.
            if (activity.capturedImages.size() == 0) {
                return;
            }
            // The page finishes right after the request starts and does not wait for the result;
            // the result callback runs after the activity is finished.
            activity.uploadImages();
            WebViewManager.getIntance().destroyWebView();
            activity.finish();
        } else if (viewId == R.id.tv_camera_one) {
            // Leaving multi mode with images held asks first, because it clears them.
            if (activity.capturedImages.size() > 0 && activity.isMultiMode) {
                CommonDialog.getDialog(activity, "", "退出多张模式，已拍摄的图片将被清空",
                        new MiddleTakePictureActivity$18(activity), new MiddleTakePictureActivity$19(activity),
                        false, "退出", "取消").show();
                return;
            }
            // A tap on the single tab while already in single mode does nothing; in multi mode
            // with an empty list it switches at once, without a dialog.
            if (!activity.isMultiMode) {
                return;
            }
            activity.cameraOneTab.setBackgroundResource(R.drawable.camera_left_check);
            activity.cameraTwoTab.setBackgroundResource(R.drawable.camera_right_no_check);
            activity.uploadText.setVisibility(View.GONE);
            activity.isMultiMode = false;
            activity.updateIndicator();
            activity.updateButtonStates();
        } else if (viewId == R.id.tv_camera_two) {
            if (activity.isMultiMode) {
                return;
            }
            // Entering multi mode empties the list without asking, so a single-mode image held at
            // that point is dropped.
            activity.capturedImages.clear();
            activity.cameraOneTab.setBackgroundResource(R.drawable.camera_left_no_check);
            activity.cameraTwoTab.setBackgroundResource(R.drawable.camera_right_check);
            activity.uploadText.setVisibility(View.VISIBLE);
            activity.isMultiMode = true;
            activity.updateIndicator();
            activity.updateButtonStates();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint point = Factory.makeJP(onHandleEventJoinPoint, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, eventMessage, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$HandleEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 77010 appends and 77012 replaces the list (from the preview), 77019 hands over album
     * images to compress and check, 77021 closes, 77034 clears.
     */
    @SuppressWarnings("unchecked")
    static final void handleEventBody(MiddleTakePictureActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint joinPoint) {
        // Each mObject must be an ArrayList of Image, or the unchecked cast fails with
        // ClassCastException. Event 77019 stores the sender's list object itself as pendingImages.
        switch (eventMessage.mEvent) {
            case 77010:
                activity.capturedImages.addAll((ArrayList<Image>) eventMessage.mObject);
                activity.sendHandlerMessage(2);
                break;
            case 77012:
                activity.capturedImages.clear();
                activity.capturedImages.addAll((ArrayList<Image>) eventMessage.mObject);
                activity.sendHandlerMessage(2);
                break;
            case 77019:
                activity.pendingImages = (ArrayList<Image>) eventMessage.mObject;
                activity.sendHandlerMessage(3);
                break;
            case 77021:
                activity.finish();
                break;
            case 77034:
                activity.capturedImages.clear();
                activity.sendHandlerMessage(2);
                break;
            default:
                break;
        }
    }

    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        // Once onDestroy has nulled mHandler, the message is dropped without error.
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    /**
     * The same five codes appear in registerEvents and unregisterEvents; a code added to one must
     * be added to the other, or the listener stays registered after onDestroy.
     */
    private void registerEvents() {
        EventCenterManager.addEventListener(77012, this);
        EventCenterManager.addEventListener(77010, this);
        EventCenterManager.addEventListener(77019, this);
        EventCenterManager.addEventListener(77021, this);
        EventCenterManager.addEventListener(77034, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(77012, this);
        EventCenterManager.deleteEventListener(77010, this);
        EventCenterManager.deleteEventListener(77019, this);
        EventCenterManager.deleteEventListener(77021, this);
        EventCenterManager.deleteEventListener(77034, this);
    }

    /**
     * Any failure to start the camera is taken as a missing permission.
     */
    private void startCamera() {
        try {
            cameraView.start();
            // The flash is reset to FLASH_MODES[0] after each start, so any flash mode chosen
            // before a pause does not carry over.
            flashIndex = 0;
            cameraView.setFlash(FLASH_MODES[0]);
            flashButton.setImageResource(FLASH_ICONS[flashIndex]);
            updateIndicator();
            previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            previewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            showCameraPermissionDialog();
        }
    }

    private void showCameraPermissionDialog() {
        try {
            JoinPoint point = Factory.makeJP(showCameraPermissionDialogJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$ShowCameraPermissionDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Both dialogs leave the page through onBackPressed ($4 on Xiaomi, $5 elsewhere).
     */
    static final void showCameraPermissionDialog(MiddleTakePictureActivity activity, JoinPoint joinPoint) {
        // The phone brand selects between two instruction texts; both dialogs have a single button
        // and are created with false for the same flag.
        if ("Xiaomi".equals(DeviceInfoManager.getDeviceInfo().getPhoneBrand())) {
            CommonDialog.getSingleDialog(activity, "没有相机权限",
                    "请在手机的【设置】-【应用】-【学习伙伴】-【权限管理】中，点击允许相机权限",
                    new MiddleTakePictureActivity$4(activity), false, "我知道了").show();
        } else {
            CommonDialog.getSingleDialog(activity, "没有相机权限",
                    "请尝试以下方法开启：\n\n方法一：手机的【设置】-【应用】-【学习伙伴】-【权限管理】中，点击允许相机权限\n\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习伙伴获取相机权限",
                    new MiddleTakePictureActivity$5(activity), false, "我知道了").show();
        }
    }

    @SuppressLint("NewApi")
    private void initSoundPool() {
        // SoundPool.Builder was added in API 21, hence the NewApi suppression on this method.
        soundPool = new SoundPool.Builder().build();
        soundId = soundPool.load(this, R.raw.take_picture2, 1);
    }

    void playShutterSound() {
        if (soundPool != null) {
            // Plays with left volume 0.1, right volume 0.5, priority 0, no loop and normal rate 1.
            soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
        }
    }

    private Handler getBackgroundHandler() {
        // One thread, named "background", is reused for every capture, so JPEG writes run one at a
        // time in tap order.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * The JPEG is written on the background thread ($13), which appends the image and sends
     * message 1.
     */
    void processCapturedImage(CameraKitImage cameraKitImage, int index) {
        // getJpeg is called here on the calling thread, and only the byte array and index are
        // handed to the background runnable.
        getBackgroundHandler().post(new MiddleTakePictureActivity$13(this, cameraKitImage.getJpeg(), index));
    }

    private void compressImage(Image image, boolean isPending) {
        // The isPending flag passed to the callback tells the album path (true) apart from a new
        // capture (false).
        compressImageUtil.compress(image.fileName, image.sourceType, new MiddleTakePictureActivity$6(this, image, isPending));
    }

    void continueCompress(Image image) {
        try {
            JoinPoint point = Factory.makeJP(continueCompressJoinPoint, this, this, image);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, image, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$ContinueCompressClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Walks pendingImages in list order; after the last one the whole batch is checked ($14).
     */
    static final void continueCompressBody(MiddleTakePictureActivity activity, Image image, JoinPoint joinPoint) {
        // Example with three pending images: a callback for index 0 compresses index 1, and one
        // for index 2 (size - 1) starts the batch check thread. Lookup uses indexOf, so equal
        // images resolve to the first match.
        int index = activity.pendingImages.indexOf(image);
        if (index == activity.pendingImages.size() - 1) {
            new Thread(new MiddleTakePictureActivity$14(activity)).start();
        } else {
            activity.compressImage(activity.pendingImages.get(index + 1), true);
        }
    }

    /**
     * Checks the newest capture (photoPath) on a worker thread ($15); the result is message 77004.
     */
    void preloadImages() {
        new Thread(new MiddleTakePictureActivity$15(this)).start();
    }

    void updateButtonStates() {
        // Upload is clickable only with at least one image; the drawables used when it is enabled
        // are chosen by SampleToolsManager.
        if (capturedImages.size() == 0) {
            uploadText.setClickable(false);
            uploadText.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {
            uploadText.setClickable(true);
            SampleToolsManager.getInstance().setBackGround(uploadText,
                    R.drawable.around_corner_blue_transparent, R.drawable.around_corner_red_transparent);
        }
        // Only multi mode greys out the shutter. Example: with maxImageCount 3 and 3 images in
        // multi mode, frameLayout stops taking clicks, while single mode keeps the shutter active
        // at any count.
        if (capturedImages.size() >= maxImageCount && isMultiMode) {
            frameLayout.setClickable(false);
            frameLayout.setBackgroundResource(R.drawable.circle_gray);
            takePictureButton.setImageResource(R.drawable.camera_gray);
            albumButton.setImageResource(R.drawable.take_album_gray_img);
        } else {
            frameLayout.setClickable(true);
            SampleToolsManager.getInstance().setBackGround(frameLayout, R.drawable.circle_blue, R.drawable.circle_red);
            SampleToolsManager.getInstance().setImageResource(takePictureButton,
                    R.drawable.selector_take_pic_bg, R.drawable.selector_take_pic_bg_yqx);
            SampleToolsManager.getInstance().setImageResource(albumButton,
                    R.drawable.take_album_blue_img_middle2, R.drawable.take_album_img_study);
        }
    }

    void updateIndicator() {
        if (!isMultiMode) {
            // INVISIBLE hides the counter but keeps its layout space. In multi mode the text
            // reads, for example, "2/3" for two of three images.
            placeholderLayout.setVisibility(View.INVISIBLE);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
            numberText.setText(capturedImages.size() + "/" + maxImageCount);
        }
        previewAdapter.notifyDataSetChanged();
    }

    /**
     * Single mode asks the album for one image, multi mode for the free slots.
     */
    void openAlbum() {
        // The limit applies in both modes. Example: in multi mode with 1 of 3 images the album is
        // asked for 2, and in single mode always for 1.
        if (capturedImages.size() >= maxImageCount) {
            YQZYToast.getCustomToast("最多支持选择" + maxImageCount + "张照片").show();
            return;
        }
        Intent intent = new Intent(this, MiddleAlbumSelectActivity.class);
        intent.putExtra("intent_key_number", isMultiMode ? maxImageCount - capturedImages.size() : 1);
        startActivity(intent);
    }

    private Intent buildPreviewIntent() {
        Intent intent = new Intent(this, MiddlePicturePreviewActivity.class);
        // Every incoming extra is copied, so the preview receives the upload url and parameters
        // too; homeworkId is added under its own key next to the copied homeWorkId.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("isTwoPicture", isMultiMode);
        return intent;
    }

    private void openPicturePreview() {
        Intent intent = buildPreviewIntent();
        intent.putParcelableArrayListExtra("intent_key_images", capturedImages);
        // The picture pattern extra is set only on this path after a check; openPreview does not
        // set it.
        intent.putExtra("load_params_picture_pattern", "1");
        startActivity(intent);
    }

    /**
     * Only the tapped image is marked local, which the preview opens on.
     */
    void openPreview(int position) {
        int size = capturedImages.size();
        for (int i = 0; i < size; i++) {
            // Exactly one image ends up with local true when position is within range; any other
            // position clears the flag on all of them.
            capturedImages.get(i).local = position == i;
        }
        Intent intent = buildPreviewIntent();
        intent.putParcelableArrayListExtra("intent_key_images", capturedImages);
        startActivity(intent);
    }

    private void showRetakeDialog(String title, String message) {
        // Both dialogs are single-button dialogs that differ only in their button text and
        // callback.
        CommonDialog.getSingleDialog(this, title, message, new MiddleTakePictureActivity$17(this), false, "重拍一张").show();
    }

    private void showReselectDialog(String title, String message) {
        CommonDialog.getSingleDialog(this, title, message, new MiddleTakePictureActivity$16(this), false, "重选一张").show();
    }

    /**
     * Uploads the held images in one request; $22 reports the result as event 5001.
     */
    private void uploadImages() {
        // The path list is rebuilt from capturedImages on each call, which keeps its order equal
        // to the upload order and to fileInfos.
        imageUrls.clear();
        for (Image image : capturedImages) {
            imageUrls.add(image.fileName);
        }
        fileInfos.clear();
        for (String path : imageUrls) {
            long size = 0L;
            try {
                size = FileUtils.sizeOf(new File(path));
            } catch (IllegalArgumentException e) {
                // size stays 0 for a missing file
            }
            StudentFileInfo info = new StudentFileInfo();
            info.setType(UploadSuccessMessageData.IMAGE_TYPE);
            info.setSize(size);
            fileInfos.add(info);
        }
        // The file info JSON holds one object per path, each with the image type and size, in the
        // same order as imageUrls.
        UploadPicApiParameter parameter = new UploadPicApiParameter(uploadRequestParameter, imageUrls, new Gson().toJson(fileInfos), SKIP_FROM_MIDDLE);
        // The start of the upload is recorded as an event before the request is sent.
        StudentStatisticsManager.onEvent("camera_component", "pic_submit_begin");
        UploadRequestManager.request(parameter, new MiddleTakePictureActivity$22(this), uploadRequestUrl);
    }

    /**
     * Moves the uploaded local image at index into the cache directory under the md5 of the
     * url's path, so later loads of that url hit the local file.
     */
    void saveStandardImgUrls(String url, int index) {
        // Invalid input is ignored. Example: with two uploaded paths, indexes 0 and 1 are
        // accepted, and -1 or 2 return without change.
        if (url == null || index < 0 || index >= imageUrls.size()) {
            return;
        }
        // Only the url path is hashed, so urls that differ only in their query, such as
        // …/a/b.jpg?x=1 and …/a/b.jpg?x=2, map to the same cache name.
        String cacheName = Utils.md5(android.net.Uri.parse(url).getPath());
        File tmpDirectory = CacheManager.getInstance().getTmpDirectory();
        if (tmpDirectory != null) {
            File file = new File(tmpDirectory, cacheName);
            // renameTo returns false on failure, for example across file systems, and then the
            // entry keeps the original path.
            if (new File(imageUrls.get(index)).renameTo(file)) {
                imageUrls.set(index, file.getAbsolutePath());
            }
        }
    }

    /**
     * The caller's event name and info are logged under camera_component, and a generic failure
     * toast is shown whatever the cause.
     */
    void handleUploadPictureFailResult(String event, String info) {
        StudentStatisticsManager.onEvent("camera_component", event, info);
        YQZYToast.getCustomToast(getString(com.Vellavio.mobile.homework.library.R.string.student_upload_photo_false)).show();
    }

    void resetNetworkFailCount() {
        CheckNetWorkDialogUtil.getInstance().reSetCurrentFailNum();
    }

    /**
     * These helpers let the static body methods, which have no super reference, call the
     * superclass lifecycle methods.
     */
    private void super$onCreate(Bundle savedInstanceState) {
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

    /**
     * The generic cast is erased at run time, so a checked Throwable leaves unwrapped; the
     * RuntimeException return type only lets callers write throw rethrow(…).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
