/*
 * Runs a camera screen that captures photos or takes album images, compresses each one, checks its
 * quality off the main thread, and then either opens a preview (single mode) or collects the
 * images in a horizontal strip (multi mode). A shutter tap takes the JPEG through
 * saveCapturedImage on a background HandlerThread, then back to mHandler, which adds it to
 * selectedImages and sends message 1. That triggers compressImage, then checkCurrentImage on a
 * worker thread, and its result comes back as message 77004. Album images arrive through the
 * EventCenterManager event 77019 and are compressed one after another through compressImage and
 * compressNextImage, then checked together, with the result in message 77020. selectedImages is
 * the shared state; the preview adapter displays that same list, and background work posts to
 * mHandler before changing it.
 */
package com.sybelio.library.papercalculaterecognition.activity;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;
import com.sybelio.download.CacheManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.TakePicturePreviewAdapter;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.util.RotateSensorUtil;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for every button wired in initView, and as the event listener for the
 * event codes added in registerEventListeners.
 */
public class TakePictureActivity extends MyBaseActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {
    /**
     * Intent extra key; initData copies any strings stored under it into imageUrlList.
     */
    public static final String IMAGE_URL_LIST = "image_url_list";
    private CameraView cameraView;
    private ImageView backView, cameraOneView, cameraTwoView, takePictureView, flashView, albumView;
    private TextView sampleView, uploadView, numberText, indicateOneText, indicateTwoText;
    private SoundPool soundPool;
    private int soundId;
    private FrameLayout frameLayout;
    private String uploadUrl;
    private String uploadRequestParameter;
    private String photoId;
    private boolean isCrop;
    private CompressImageUtil compressImageUtil;
    private String newbieGuide;
    /**
     * Single list behind both the preview strip and the intents sent to preview and upload
     * screens; the adapter is built on this instance, so it must be changed in place and never
     * reassigned. The capacity argument is only a sizing hint, not a limit.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>(Constants.defaultCount);
    /**
     * Path of the most recent successfully compressed capture; checkCurrentImage checks this file
     * and showRetakeDialog removes the entry with this fileName.
     */
    private String currentImagePath = "";
    private PaperLoadingView loadingView;
    Timer timer = new Timer();
    /**
     * Time of the last accepted shutter tap, used for the 2500 ms throttle in onClick.
     */
    private long lastCaptureTime = 0;
    /**
     * Created lazily by getBackgroundHandler and shut down in onDestroy.
     */
    private Handler backgroundHandler;
    private RelativeLayout placeholderLayout;
    private RecyclerView recyclerView;
    private TakePicturePreviewAdapter previewAdapter;
    /**
     * Batch handed over by event 77019; compressImage and compressNextImage walk it by index, and
     * checkPendingImages reads it afterwards.
     */
    private ArrayList<Image> pendingImages;
    private boolean hasPendingCheck = false;
    private LinearLayout indicatorLayout;
    /**
     * Number of batch images that failed the check; checkPendingImages adds to it and the 77020
     * handler resets it to 0 after showing the dialog.
     */
    private int invalidCount = 0;
    /**
     * In multi mode captures accumulate and the upload button is visible; otherwise each image
     * that passes the check opens the preview at once.
     */
    private boolean isTwoPictureMode = false;    // 是否多张拍照模式
    private String lastSelectedPath = "";
    private RotateSensorUtil rotateSensorUtil;
    /**
     * Views handed to RotateSensorUtil; addIndicatorView must fill this before the util is
     * constructed in onCreate.
     */
    private ArrayList<View> rotatableViews = new ArrayList<View>();
    /**
     * Overwritten in initData from the "photoNum" extra, again defaulting to 3.
     */
    protected int maxPhotoNum = 3;// 最多的照片数量


    /**
     * Defaults to SKIP_FROM_MIDDLE's value and is replaced by the "skip_from" extra in initData.
     */
    private int skipFrom = 2;

    /**
     * 从低年级入口跳转
     */
    public static final int SKIP_FROM_PRIMARY = 1;

    /**
     * 从中年级入口跳转
     */
    public static final int SKIP_FROM_MIDDLE = 2;

    /**
     * Filled from the IMAGE_URL_LIST extra; stays empty when the extra is missing or empty.
     */
    protected ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * Tap-to-focus only reports a statistics event; the focusing itself is left to CameraView.
     */
    private CameraView.setOnTapToFocus tapFocusListener = new CameraView.setOnTapToFocus() {
        @Override
        public void ontapToFocus() {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_zoom");
        }
    };

    /**
     * 初始化一些数据相关操作
     */
    private void initData() {
        if (getIntent() != null) {
            // Images passed in under "intent_key_images" seed the list, so the screen can reopen
            // with earlier picks already in place.
            ArrayList<Image> rvImages = getIntent().getParcelableArrayListExtra("intent_key_images");
            if (rvImages != null) {
                selectedImages.addAll(rvImages);
            }
        }
        // Compression limits come from shared preferences, falling back to a width of 1080 and a
        // factor of 80 when not stored.
        int maxWidth = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080);
        int factor = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80);
        compressImageUtil = new CompressImageUtil(maxWidth, factor);
        initSoundPool();

        maxPhotoNum = getIntent().getIntExtra("photoNum", 3);
        uploadUrl = getIntent().getStringExtra("uploadUrl");
        uploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");
        photoId = getIntent().getStringExtra("photoId");
        skipFrom = getIntent().getIntExtra("skip_from", 2);
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        newbieGuide = getIntent().getStringExtra("newbieGuide");
        // Hides the sample button when no guide is given; sampleView is only assigned in initView,
        // so initData must run after it.
        if (Utils.isStringEmpty(newbieGuide)) {
            sampleView.setVisibility(View.GONE);
        }

        // This local list shadows the field, so the copy below goes through this.imageUrlList.
        List<String> imageUrlList = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
        if (imageUrlList != null && imageUrlList.size() > 0) {
            this.imageUrlList.addAll(imageUrlList);
        }
    }

    /**
     * Deletes every entry whose fileName equals the given name, so duplicates all go; removing
     * through the iterator avoids a ConcurrentModificationException. For a list of a.jpg, b.jpg,
     * a.jpg and the name a.jpg, only b.jpg remains. Each entry's fileName must be non-null.
     */
    public static void remove(List<Image> list, String fileName) {
        for (Iterator<Image> iter = list.iterator(); iter.hasNext(); ) {
            Image image = iter.next();
            if (image.fileName.equals(fileName)) {
                iter.remove();
            }
        }
    }

    public int getLayoutResId() {
        return R.layout.activity_paper_take_picture;
    }


    public void initView() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        cameraView.setOnTapToFocusListener(tapFocusListener);
        cameraOneView = (ImageView) findViewById(R.id.tv_camera_one);
        cameraTwoView = (ImageView) findViewById(R.id.tv_camera_two);
        backView = (ImageView) findViewById(R.id.iv_back);
        sampleView = (TextView) findViewById(R.id.tv_sample);
        albumView = (ImageView) findViewById(R.id.iv_album);
        placeholderLayout = (RelativeLayout) findViewById(R.id.rel_placeholder);
        takePictureView = (ImageView) findViewById(R.id.iv_take_picture);
        flashView = (ImageView) findViewById(R.id.iv_flash);
        frameLayout = (FrameLayout) findViewById(R.id.fl_layout);
        uploadView = (TextView) findViewById(R.id.tv_upload);
        numberText = (TextView) findViewById(R.id.tv_number);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        indicateOneText = (TextView) findViewById(R.id.tv_indicate_one);
        indicateTwoText = (TextView) findViewById(R.id.tv_indicate_two);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicate);

        backView.setOnClickListener(this);
        sampleView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        takePictureView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        placeholderLayout.setOnClickListener(this);
        cameraOneView.setOnClickListener(this);
        cameraTwoView.setOnClickListener(this);

        // SampleToolsManager picks one of the two drawables for the count badge.
        SampleToolsManager.getInstance().setBackGround(numberText,
                R.drawable.camera_left_tab_focus, R.drawable.camera_left_tab_red_focus);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shows selectedImages itself, so callers change the list and then call
        // notifyDataSetChanged.
        previewAdapter = new TakePicturePreviewAdapter(R.layout.picture_preview_image_item, selectedImages, this);
        previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The empty layout is shown while selectedImages has no entries.
        previewAdapter.setEmptyView(getEmptyViewLayoutId(), recyclerView);
        recyclerView.setAdapter(previewAdapter);
        previewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openPreviewAt(position);
            }
        });
        // updateIndicator calls into previewAdapter, so it can only run once the adapter exists.
        updateIndicator();
    }

    /**
     * 返回处理，有未上传的图片时先确认
     */
    @Override
    public void onBackPressed() {
        // Asks for confirmation only when images would be lost; with an empty list it exits
        // straight away.
        if (selectedImages.size() > 0) {
            CommonDialog.getDialog(this,
                    "",
                    "图片还未上传，退出后将被清空", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            // Releases the web view set up by WebViewManager in onCreate; both
                            // exit paths do this before finishing.
                            WebViewManager.getIntance().destroyWebView();
                            finish();
                        }
                    }, new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, false, "退出", "取消").show();
        } else {
            WebViewManager.getIntance().destroyWebView();
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {//返回按钮
            onBackPressed();

        } else if (viewId == R.id.tv_sample) {//操作示例
            if (!Utils.isStringEmpty(newbieGuide)) {
                openSampleExample();
            }

        } else if (viewId == R.id.iv_album) {//相册
            // Blocks upload and capture for 1000 ms so an album tap cannot overlap with them; once
            // onDestroy has cleared mHandler, the re-enabling runnable is not posted.
            uploadView.setClickable(false);
            takePictureView.setClickable(false);

            if (null != mHandler) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takePictureView.setClickable(true);
                        uploadView.setClickable(true);
                    }
                }, 1000);
            }
            // Opens the album only after storage permission is granted; a denial shows an
            // informational dialog whose button does nothing else.
            MixPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            openAlbum();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    CommonDialog.getSingleDialog(TakePictureActivity.this,"没有存储权限","请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许存储权限\n \n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习助手获取存储权限", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {


                        }
                    }, false, "我知道了").show();


                }
            }).start();

        } else if (viewId == R.id.iv_take_picture) {//拍照
            uploadView.setClickable(false);
            albumView.setClickable(false);
            if (null != mHandler) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumView.setClickable(true);
                        uploadView.setClickable(true);
                    }
                }, 1000);
            }


            // The limit applies in both modes; the tap is still reported to tracking before
            // returning.
            if (selectedImages.size() >= Constants.defaultCount) {
                YQZYToast.getCustomToast("最多支持选择" + Constants.defaultCount + "张照片").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Taps within 2500 ms of the last accepted one are dropped: accepted at 10000, ignored
            // at 12000 (gap 2000), accepted at 12600 (gap 2600). Only accepted taps move
            // lastCaptureTime.
            long currentCaptureTime = System.currentTimeMillis();
            if (currentCaptureTime - lastCaptureTime < 2500) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            lastCaptureTime = currentCaptureTime;
            try {
                if (cameraView != null) {
                    // The device angle is read at the moment of the tap, not when the JPEG
                    // arrives, and is stored with the saved Image.
                    final int angle = rotateSensorUtil.getCurAngle();
                    cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                        @Override
                        public void callback(CameraKitImage event) {
                            // Saving is handed off to the background thread, so the shutter sound
                            // plays without waiting for the file write.
                            saveCapturedImage(event, angle);
                            playShutterSound();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }

        } else if (viewId == R.id.iv_flash) {//闪光灯
            if (cameraView != null) {
                // Cycles through the parallel arrays: with two entries the index goes 0, 1, 0, and
                // the icon and the mode always come from the same index.
                flashIndex = (flashIndex + 1) % FLASH_MODES.length;
                flashView.setImageResource(FLASH_ICONS[flashIndex]);
                cameraView.setFlash(FLASH_MODES[flashIndex]);
            }

        } else if (R.id.tv_upload == viewId) {//上传按钮
            albumView.setClickable(false);
            takePictureView.setClickable(false);
            if (null != mHandler) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumView.setClickable(true);
                        takePictureView.setClickable(true);
                    }
                }, 1000);
            }
            // With nothing selected the upload tap only reports tracking.
            if (selectedImages.size() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (Constants.defaultCount == 3) {
                YQZYToast.getCustomToast("上传逻辑").show();
            } else {
                Intent intent = new Intent(this, UpLoadPictureActivity.class);
                intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
                startActivity(intent);
            }


        } else if (R.id.tv_camera_one == viewId) {
            // Going back to single mode with images taken in multi mode needs a confirmation,
            // because showExitMultiDialog clears them; a tap while already in single mode does
            // nothing.
            if (selectedImages.size() > 0 && isTwoPictureMode) {
                showExitMultiDialog(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!isTwoPictureMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            cameraOneView.setBackgroundResource(R.drawable.camera_left_check);
            cameraTwoView.setBackgroundResource(R.drawable.camera_right_no_check);
            uploadView.setVisibility(View.GONE);
            isTwoPictureMode = false;
            updateIndicator();
            updateButtons();
        } else if (R.id.tv_camera_two == viewId) {
            if (isTwoPictureMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Switching into multi mode discards the current images without asking.
            selectedImages.clear();
            cameraOneView.setBackgroundResource(R.drawable.camera_left_no_check);
            cameraTwoView.setBackgroundResource(R.drawable.camera_right_check);
            uploadView.setVisibility(View.VISIBLE);
            isTwoPictureMode = true;
            updateIndicator();
            updateButtons();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检查当前图片
     */
    private void checkCurrentImage() {

        // The quality check runs on a new thread and reads currentImagePath when it starts; the
        // error code goes back to the main thread as message 77004, where 0 means the image
        // passed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errorCode = CheckImageUtil.checkImage(currentImagePath);
                if (null != mHandler) {
                    final Message message = mHandler.obtainMessage();
                    message.what = 77004;
                    message.arg1 = errorCode;
                    message.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Checks the whole compressed batch on a worker thread; passing images are appended on the
     * main thread through mHandler.post, so selectedImages is only changed there, then message
     * 77020 reports completion.
     */
    private void checkPendingImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Image> validImages = new ArrayList<>();
                int invalid = 0;
                for (Image image : pendingImages) {
                    if (CheckImageUtil.checkImage(image.fileName) == 0) {
                        validImages.add(image);
                    } else {
                        invalid++;
                    }
                }
                // A final copy so the posted runnable can read the count.
                final int invalidFound = invalid;
                if (null != mHandler) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            selectedImages.addAll(validImages);
                            invalidCount += invalidFound;
                            if (null != mHandler) {
                                final Message message = mHandler.obtainMessage();
                                message.what = 77020;
                                message.sendToTarget();
                            }
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, which the window
        // requires for requestWindowFeature.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutResId());
        WebViewManager.getIntance().init(this);
        // Order matters: listeners first, then views, then intent data that touches views, then
        // button state; the rotation views are collected before RotateSensorUtil receives the
        // list.
        registerEventListeners();
        initView();
        initData();
        updateButtons();
        addIndicatorView();
        rotateSensorUtil = new RotateSensorUtil(this, rotatableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely (API 18 and up) lets already queued file writes finish before the thread
        // stops; older versions can only quit at once.
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
        // Drops queued messages and nulls mHandler; background runnables and worker threads check
        // it for null before posting, so their late results are ignored after this.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        rotateSensorUtil.unregisterSensor();
        unregisterEventListeners();
    }


    @Override
    public void onHandleEvent(EventCenterManager.EventMessage e) {
        // Event payloads are cast without a check and must be ArrayList<Image>; message 2 only
        // refreshes the buttons through updateButtons.
        switch (e.mEvent) {
            case 77010: {// 追加图片
                ArrayList<Image> list = (ArrayList<Image>) e.mObject;
                selectedImages.addAll(list);
                Message message = new Message();
                message.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                break;
            }
            case 77012: {// 替换全部图片
                selectedImages.clear();
                ArrayList<Image> list = (ArrayList<Image>) e.mObject;
                selectedImages.addAll(list);
                Message message = new Message();
                message.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                break;
            }
            case 77019: {// 待压缩检测的图片
                // Only stores the batch; processing starts when message 3 reaches mHandler on the
                // main thread.
                pendingImages = (ArrayList<Image>) e.mObject;
                Message message = new Message();
                message.what = 3;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                break;
            }
            case 77021: {
                finish();
                break;
            }
            case 77034: {// 清空图片
                selectedImages.clear();
                Message message = new Message();
                message.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     *  生命周期
     */
    @Override
    protected void onPause() {
        // The camera is stopped before the base pause and restarted in onResume through
        // startCamera.
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    /**
     * 获取控制线程
     * @return Handler
     */
    private Handler getBackgroundHandler() {
        // One HandlerThread is created on first use, so saved captures are written one after
        // another in tap order.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * emptyView
     *
     * @return int
     */
    private int getEmptyViewLayoutId() {
        return R.layout.picture_preview_image_item_empty;
    }

    // 使用的闪光灯模式
    private static final int[] FLASH_MODES = {
            0,
            3,

    };

    // 对应的提示
    private static final int[] FLASH_ICONS = {
            R.drawable.flashlight_close,
            R.drawable.flashlight_open,
    };

    // 当前的闪光灯
    private int flashIndex = 0;
    /**
     * Separate from maxPhotoNum, which takes its value from the intent.
     */
    private static final int DEFAULT_PHOTO_NUM = 3;

    /**
     * 初始化声音池
     */
    @SuppressLint("NewApi")
    private void initSoundPool() {
        // SoundPool.Builder is an API 21 class; the annotation silences the lint check for it.
        soundPool = new SoundPool.Builder().build();
        soundId = soundPool.load(this, R.raw.take_picture2, 1);
    }

    /**
     * 打开演示示例Activity
     */
    private void openSampleExample() {
        // 演示视频
        String url = "http://media.example/other/2019619/5d0a18b9b433271bf50527cf.mp4";
        // Hands a fixed example video address to the example screen.
        PaperOpenActivityManager.getInstance().startExampleActivity(this, url);
    }

    /**
     * 播放快门声音
     */
    private void playShutterSound() {
        // Plays the loaded shutter sound once: left volume 0.1, right volume 0.5, priority 0, no
        // loop, normal rate.
        soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
    }

    /**
     * 更新button和控件控制
     */
    private void updateButtons() {
        // Upload is only clickable while at least one image is selected.
        if (selectedImages.size() == 0) {
            uploadView.setClickable(false);
            uploadView.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {
            uploadView.setClickable(true);
            SampleToolsManager.getInstance().setBackGround(uploadView,
                    R.drawable.around_corner_blue_transparent, R.drawable.around_corner_red_transparent);
        }
        // The capture controls are greyed out only when multi mode is full; in single mode they
        // always stay active.
        if (selectedImages.size() >= Constants.defaultCount && isTwoPictureMode) {
            frameLayout.setClickable(false);
            frameLayout.setBackgroundResource(R.drawable.circle_gray);
            takePictureView.setImageResource(R.drawable.camera_gray);
            albumView.setImageResource(R.drawable.take_album_gray_img);
        } else {
            frameLayout.setClickable(true);
            SampleToolsManager.getInstance().setBackGround(frameLayout,
                    R.drawable.circle_blue, R.drawable.circle_red);
            SampleToolsManager.getInstance().setImageResource(takePictureView,
                    R.drawable.selector_take_pic_bg, R.drawable.selector_take_pic_bg_yqx);
            SampleToolsManager.getInstance().setImageResource(albumView,
                    R.drawable.take_album_blue_img_middle2, R.drawable.take_album_img_study);
        }

    }

    /**
     * 更新多张模式的张数显示
     */
    private void updateIndicator() {
        // The count badge appears only in multi mode; with 2 images and a limit of 3 it reads
        // "2/3".
        if (!isTwoPictureMode) {
            placeholderLayout.setVisibility(View.INVISIBLE);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
            numberText.setText(selectedImages.size() + "/" + Constants.defaultCount);
        }
        previewAdapter.notifyDataSetChanged();
    }

    /**
     * 注册监听事件
     */
    private void registerEventListeners() {
        // The same codes must be removed in unregisterEventListeners, otherwise the event center
        // keeps a reference to this finished activity.
        EventCenterManager.addEventListener(77012, this);
        EventCenterManager.addEventListener(77010, this);
        EventCenterManager.addEventListener(77019, this);
        EventCenterManager.addEventListener(77021, this);
        EventCenterManager.addEventListener(77034, this);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (selectedImages.size() > 0) {
                        // Message 1 means a capture was just appended, so the last entry is the
                        // one to compress; single mode returns here and lets the 77004 result
                        // decide, while multi mode refreshes the strip at once.
                        final Image image = selectedImages.get(selectedImages.size() - 1);
                        loadingView.setVisibility(View.VISIBLE);
                        compressImage(image, false);

                        if (!isTwoPictureMode) {
                            return;
                        }

                        previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                        previewAdapter.notifyDataSetChanged();
                        updateIndicator();
                        updateButtons();
                    }

                    break;
                case 2:
                    updateButtons();
                    break;
                case 3: {
                    if (pendingImages != null && pendingImages.size() > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                        // Starts the batch at index 0; compressNextImage moves on from there.
                        compressImage(pendingImages.get(0), true);
                    }
                    break;
                }

                // Non-zero codes show the retake dialog; a passing image opens the preview in
                // single mode or refreshes the strip in multi mode.
                case 77004:
                    loadingView.setVisibility(View.GONE);
                    if (msg.arg1 != 0) {
                        showBlurDialog(msg.arg1);
                    } else {
                        if (!isTwoPictureMode) {
                            if (selectedImages.size() == 0) {
                                return;
                            }
                            openPicturePreview();
                        } else {
                            previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                            updateIndicator();
                            previewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // With 3 pending images and one failing, invalidCount is 1 and the dialog title
                // starts with "1"; single mode stops there, while multi mode still refreshes to
                // show the 2 images that passed.
                case 77020:
                    loadingView.setVisibility(View.GONE);
                    if (!isTwoPictureMode) {
                        if (invalidCount != 0) {
                            showReselectDialog(invalidCount + "张图片有些问题",
                                    "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致");
                            invalidCount = 0;
                            return;
                        }
                        if (selectedImages.size() == 0) {
                            return;
                        }

                        openPicturePreview();
                    } else {
                        if (invalidCount != 0) {
                            showReselectDialog(invalidCount + "张图片有些问题",
                                    "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致");
                            invalidCount = 0;
                        }
                        updateButtons();
                        updateIndicator();
                    }
                    break;
            }
        }
    };

    /**
     * 开始相机
     */
    private void startCamera() {
        // Any exception from starting the camera is treated as a missing permission and shows the
        // permission dialog; the flash is reset to index 0 on every resume so the icon and the
        // mode agree.
        try {
            cameraView.start();
            flashIndex = 0;
            cameraView.setFlash(FLASH_MODES[0]);
            flashView.setImageResource(FLASH_ICONS[flashIndex]);
            updateIndicator();
            previewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            previewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            showCameraPermissionDialog();
        }
    }

    /**
     * 打开图片预览
     */
    private void openPicturePreview() {
        // Sends the full list along with the mode flag and a pattern value of "1" to the preview
        // screen.
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
        intent.putExtra("isTwoPicture", isTwoPictureMode);
        intent.putExtra("load_params_picture_pattern", "1");
        startActivity(intent);
    }

    /**
     * 消除监听事件
     */
    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(77012, this);
        EventCenterManager.deleteEventListener(77010, this);
        EventCenterManager.deleteEventListener(77019, this);
        EventCenterManager.deleteEventListener(77021, this);
        EventCenterManager.deleteEventListener(77034, this);
    }

    /**
     * 添加随设备方向旋转的view
     */
    private void addIndicatorView(){
        rotatableViews.add(indicatorLayout);
    }

    /**
     * 点击图片标记选中功能
     *
     * @param position
     * @return
     */
    private ArrayList<Image> markSelected(int position) {
        // Changes the shared Image objects in place so that only the tapped position has local
        // set; for position 1 of 3 the flags become false, true, false.
        int size = selectedImages.size();
        for (int i = 0; i < size; i++) {
            Image image = selectedImages.get(i);
            image.local = position == i;
        }
        return selectedImages;
    }

    /**
     * 打开预览功能
     *
     * @param i
     */
    private void openPreviewAt(int i) {
        // markSelected returns this same list, so the flags are already set when the intent
        // carries it.
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
        intent.putExtra("isTwoPicture", isTwoPictureMode);
        intent.putParcelableArrayListExtra("intent_key_images", markSelected(i));
        startActivity(intent);
    }

    /**
     * 显示照片模糊确定dialog
     */
    private void showBlurDialog(int errorCode) {
        // Every failing check code gets the same retake message, with an empty title.
        showRetakeDialog("", "图片可能有点模糊，重拍一张试试吧~");
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Reuses this activity's own intent, redirected to AlbumSelectActivity, so all incoming
        // extras travel along; "intent_key_number" is 1 in single mode, or the free slots in multi
        // mode, for example a limit of 3 with 1 selected gives 2.
        if (selectedImages.size() >= Constants.defaultCount) {
            YQZYToast.getCustomToast("最多支持选择" + Constants.defaultCount + "张照片").show();
            return;
        }
        Intent intent = getIntent();
        intent.setClass(this, AlbumSelectActivity.class);
        if (!isTwoPictureMode) {
            intent.putExtra("intent_key_number", 1);
        } else {
            intent.putExtra("intent_key_number", Constants.defaultCount - selectedImages.size());
        }
        startActivity(intent);
    }

    /**
     * 压缩图片
     *
     * @param image
     * @param isPending
     */
    private void compressImage(final Image image, final boolean isPending) {
        // On success the Image's fileName is replaced by the compressed file, so later removal by
        // currentImagePath matches it. A failed compression keeps the old path but still moves the
        // batch on, so one failure does not stall the rest.
        compressImageUtil.compress(image.fileName, image.sourceType, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String file) {
                image.fileName = file;
                if (isPending) {
                    compressNextImage(image);
                } else {
                    currentImagePath = file;
                    checkCurrentImage();
                }
            }

            @Override
            public void onCompressFailed(String file, String msg) {
                if (isPending) {
                    compressNextImage(image);
                } else {
                    checkCurrentImage();
                }
            }
        });
    }

    /**
     * 压缩下一张图片
     * @param image
     */
    private void compressNextImage(Image image) {
        // The last index starts the batch check; otherwise the next image is compressed. With 3
        // images, finishing index 0 compresses index 1, and finishing index 2 runs
        // checkPendingImages.
        int index = pendingImages.indexOf(image);
        boolean isLast = index == pendingImages.size() - 1;
        if (isLast) {
            checkPendingImages();
        } else {
            compressImage(pendingImages.get(index + 1), true);
        }
    }

    /**
     * 保存拍摄的照片
     *
     * @param event
     * @param i
     */
    private void saveCapturedImage(CameraKitImage event, final int i) {
        // The JPEG bytes are taken on the callback thread, while the file write runs on the
        // background thread, named by the current milliseconds in the cache tmp directory.
        final byte[] jpegData = event.getJpeg();
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    File tmpDirectory = CacheManager.getInstance().getTmpDirectory();
                    if (tmpDirectory == null) {
                        YQZYToast.getCustomToast("创建文件夹失败").show();
                        return;
                    }
                    File file = new File(tmpDirectory, System.currentTimeMillis() + ".jpg");
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(jpegData);
                        os.close();
                        String realPath = file.getAbsolutePath();
                        // The shutter angle is the last constructor argument; the Image is
                        // appended on the main thread before message 1 is sent, so the handler
                        // finds it as the last entry.
                        final Image captured = new Image(System.currentTimeMillis(), "", realPath, false, i);
                        final Message message = new Message();
                        message.what = 1;
                        message.obj = realPath;
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedImages != null) {
                                        selectedImages.add(captured);
                                    }
                                    if (mHandler != null) {
                                        mHandler.sendMessage(message);
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        YQZYToast.getCustomToast(e.toString()).show();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                YQZYToast.getCustomToast(e.toString()).show();
                            }
                        }
                    }
                }
            });
    }

    /**
     * 显示权限拍照dialog
     */
    private void showCameraPermissionDialog() {
        // One brand string gets a shorter single-method message; every other device gets the
        // two-method text. Both buttons go through onBackPressed, which may still ask for
        // confirmation if images exist.
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")){
            CommonDialog.getSingleDialog(this, "没有相机权限", "请在手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许相机权限", new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            }, false, "我知道了").show();
        }else {
            CommonDialog.getSingleDialog(this, "没有相机权限", "请尝试以下方法开启：\n\n方法一：手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许相机权限\n\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习助手获取相机权限", new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            }, false, "我知道了").show();
        }
    }

    /**
     * 显示重拍一张dialog
     */
    private void showRetakeDialog(String title, String message) {
        // Removes every entry whose fileName equals the last compressed capture path, then
        // refreshes the buttons and the badge so the user can shoot again.
        CommonDialog.getSingleDialog(this, title, message,
                new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        if (selectedImages != null) {
                            remove(selectedImages, currentImagePath);
                            updateButtons();
                            updateIndicator();
                        }
                    }
                }, false, "重拍一张").show();
    }

    /**
     * 显示重新选择dialog
     */
    private void showReselectDialog(String title, String message) {
        // After a failed batch check, refreshes the controls and reopens the album so the user can
        // pick again within the remaining slots.
        CommonDialog.getSingleDialog(this, title, message,
                new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        if (selectedImages.size() > 0) {
                            lastSelectedPath = selectedImages.get(selectedImages.size() - 1).fileName;
                        }

                        updateButtons();
                        updateIndicator();
                        openAlbum();
                    }
                }, false, "重选一张").show();
    }

    /**
     * 显示退出多张模式dialog
     */
    private void showExitMultiDialog(boolean exitMulti) {
        // Only the confirm button resets to single mode and clears the images; cancel leaves multi
        // mode and its images untouched.
        CommonDialog.getDialog(this,
                "",
                "退出多张模式，已拍摄的图片将被清空", new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        cameraOneView.setBackgroundResource(R.drawable.camera_left_check);
                        cameraTwoView.setBackgroundResource(R.drawable.camera_right_no_check);
                        uploadView.setVisibility(View.GONE);
                        isTwoPictureMode = false;
                        selectedImages.clear();
                        updateIndicator();
                        updateButtons();
                    }
                }, new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, false, "退出", "取消").show();
    }

}
