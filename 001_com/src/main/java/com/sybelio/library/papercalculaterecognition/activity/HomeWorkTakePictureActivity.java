/*
 * Drives a camera screen that collects up to a configured number of homework photos, then hands
 * the list to an upload or result screen. A shot is written to a cache file on a background thread
 * and appended to selectedImages on the main thread. It is then compressed and quality-checked
 * through what codes sent to mHandler. Album picks arrive as event 77019 and are compressed one
 * after another before a single batch check. Other events add to, replace or clear the list, and
 * every change ends in refreshUi, which keeps the counter, thumbnails and button states in step
 * with selectedImages.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sybelio.library.papercalculaterecognition.adapter.TakePictureAdapter;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.phototools.activity.OcrResultActivity;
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

public class HomeWorkTakePictureActivity extends MyBaseActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * Where the captured-photo animation starts; setAnimation copies these from the placeholder or
     * recycler coordinates each time it runs.
     */
    private int animationStartX;
    private int animationStartY;
    /**
     * Window coordinates and width filled once by getRecycleLocation after the first layout pass;
     * they stay 0 until then.
     */
    private int recycleLocationX;
    private int recycleLocationY;
    private int placeholderX;
    private int placeholderY;
    private int recycleWidth;
    /**
     * camera.
     */
    private CameraView cameraView;
    /**
     * Created on first use by getBackgroundHandler and quit in onDestroy; null means no background
     * thread is running.
     */
    private Handler backgroundHandler;
    private ImageView backButton;
    private TextView sampleText;
    private ImageView albumButton;
    private ImageView placeholderView;
    private ImageView takePictureButton;
    private ImageView flashButton;
    private ViewStub guideViewStub;
    private ImageView animationImage;
    private FrameLayout containerLayout;
    private TextView completeButton;
    private TextView numberText;
    private PaperLoadingView loadingView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TakePictureAdapter pictureAdapter;
    private LinearLayout indicatorLayout;
    /**
     * Parallel to flashIcons and indexed by flashIndex, so the mode given to setFlash and the icon
     * shown always come from the same slot.
     */
    private static final int[] flashModes = {0, 3};
    private static final int[] flashIcons = {
            R.drawable.flashlight_close,
            R.drawable.flashlight_open,
    };
    /**
     * Cycles over the two flash slots; startCamera resets it to 0 on every resume.
     */
    private int flashIndex;
    /**
     * Photos chosen so far, handed to the adapter by reference and passed on to the next screens;
     * the capacity uses whatever Constants.defaultCount held before initData overwrites it, which
     * only affects the initial array size.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>(Constants.defaultCount);
    /**
     * Album batch delivered by event 77019; compressImage and moveToNextImage walk it front to
     * back before checkAllImages filters it.
     */
    private ArrayList<Image> scannedImages;
    /**
     * Built in initData from stored preferences, so its settings are fixed for the life of this
     * screen.
     */
    private CompressImageUtil imageCompressor;
    /**
     * current image path.
     */
    private String currentImagePath = "";

    /**
     * Taken from the starting intent; the value "3" sends the complete button to
     * ChineseUploadActivity instead of the usual targets.
     */
    private String homeWorkType;

    /**
     * 最后一次拍照时间
     */
    private long lastShotTime = 0;

    private boolean isProcessing = false;

    /**
     * Built last in onCreate; its current angle is read at shutter time and stored with each
     * captured Image.
     */
    private RotateSensorUtil rotateSensor;

    /**
     * Views given to the rotation helper; addIndicatorToRotate fills it before the helper is
     * constructed.
     */
    private ArrayList<View> rotateViews = new ArrayList<>();

    /**
     * Must run before initView, because the adapter and placeholder visibility read selectedImages
     * and the limit set here.
     */
    private void initData() {
        if (getIntent() != null) {
            // Constants.defaultCount is static, so this overwrites the photo limit for every class
            // that reads it; without the extra the limit is 10.
            Constants.defaultCount = getIntent().getIntExtra("number", 10);
            homeWorkType = getIntent().getStringExtra(HOME_WORK_TYPE);
            ArrayList<Image> images = getIntent().getParcelableArrayListExtra("intent_key_images");
            if (images != null) {
                selectedImages.addAll(images);
            }
        }
        // Compression settings come from shared preferences, falling back to 1080 and 80 when
        // nothing is stored.
        int scaleFactor = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080);
        int quality = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80);
        imageCompressor = new CompressImageUtil(scaleFactor, quality);
    }

    private void initView() {
        cameraView = findViewById(R.id.camera_view);
        backButton = findViewById(R.id.iv_back);
        sampleText = findViewById(R.id.tv_sample);
        albumButton = findViewById(R.id.iv_album);
        placeholderView = findViewById(R.id.iv_placeholder);
        takePictureButton = findViewById(R.id.iv_take_picture);
        flashButton = findViewById(R.id.iv_flash);
        guideViewStub = findViewById(R.id.guide_view);
        animationImage = findViewById(R.id.iv_animation);
        containerLayout = findViewById(R.id.fl_layout);
        completeButton = findViewById(R.id.tv_complete);
        numberText = findViewById(R.id.tv_number);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recycler_view);
        indicatorLayout = findViewById(R.id.ll_indicate);
        pictureAdapter = new TakePictureAdapter(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        // The adapter gets the same list object, so later edits to selectedImages show up after
        // notifyDataSetChanged in refreshUi.
        pictureAdapter.setSelectList(selectedImages);
        pictureAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null view marks a delete tap here; any other click opens the preview with the
                // tapped position marked.
                if (view == null) {
                    if (selectedImages.size() > 0) {
                        selectedImages.remove(position);
                        refreshUi();
                        StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_subnail_delete_click");
                    }
                } else {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_subnail_click");
                    // markSelectedImage flags only the tapped entry as local, and the same list
                    // instance is sent to the preview.
                    ArrayList<Image> images = markSelectedImage(position);
                    Intent intent = new Intent(HomeWorkTakePictureActivity.this, PicturePreviewActivity.class);
                    intent.putParcelableArrayListExtra("intent_key_images", images);
                    intent.putExtra(HOME_WORK_TYPE, homeWorkType);
                    startActivity(intent);
                }
            }
        });
        if (selectedImages.size() == 0) {
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        sampleText.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Positions are only valid after layout, so they are read on the first global layout pass
        // and never updated after that.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听，否则会多次回调
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getRecycleLocation();
            }
        });
    }

    /**
     * Drops every Image whose fileName equals the path, not just the first; the iterator makes
     * removal during the loop legal.
     */
    public static void remove(List<Image> selectedImages, String mCurrentPhotoPath) {
        Iterator<Image> iterator = selectedImages.iterator();
        while (iterator.hasNext()) {
            Image image = iterator.next();
            if (image.fileName.equals(mCurrentPhotoPath)) {
                iterator.remove();
            }
        }
    }

    /**
     * 由照片字节数组生成图片
     */
    public Bitmap getPicFromBytes(byte[] picByteArr) {
        // Null bytes give a null Bitmap; BitmapFactory also returns null for data it cannot
        // decode.
        if (picByteArr != null) {
            return BitmapFactory.decodeByteArray(picByteArr, 0, picByteArr.length);
        }
        return null;
    }

    /**
     * 获取recycle的位置
     */
    public void getRecycleLocation() {
        if (recyclerView != null) {
            int[] locations = new int[2];
            // Window coordinates are used so the animation offsets in setAnimation are measured in
            // one common space for both views.
            recyclerView.getLocationInWindow(locations);
            recycleLocationX = locations[0];
            recycleLocationY = locations[1];
            recycleWidth = recyclerView.getMeasuredWidth();

            int[] locations1 = new int[2];
            placeholderView.getLocationInWindow(locations1);
            placeholderX = locations1[0];
            placeholderY = locations1[1];
        }
    }

    /**
     * handle back.
     */
    @Override
    public void onBackPressed() {
        // The event 77017 carries the live selectedImages list to listeners, so it reflects every
        // change made on this screen.
        super.onBackPressed();
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(
                77017,
                selectedImages));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each button that starts a long action disables the other two for 1000 ms, so two flows
        // cannot start from quick successive taps.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_sample) {
            openExample();

        } else if (id == R.id.iv_album) {
            completeButton.setClickable(false);
            takePictureButton.setClickable(false);
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takePictureButton.setClickable(true);
                        completeButton.setClickable(true);
                    }

                }, 1000);
            }
            // Storage permission is requested before the album opens; on denial a dialog explains
            // how to grant it, and its button does nothing.
            MixPermission.with(this).runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_album_click");
                            openAlbum();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    CommonDialog.getSingleDialog(HomeWorkTakePictureActivity.this,
                            "没有存储权限",
                            "请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用】-【乐学宝】-【权限管理】中，点击允许存储权限\n \n方法二：【360卫士】-【软件管理】-【权限管理】中，允许乐学宝获取存储权限",
                            new DialogFactory.DialogOnClickListener() {
                                @Override
                                public void onClick() {
                                }
                            }, false, "我知道了").show();
                }
            }).start();
        } else if (id == R.id.iv_take_picture) {
            completeButton.setClickable(false);
            albumButton.setClickable(false);
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumButton.setClickable(true);
                        completeButton.setClickable(true);
                    }

                }, 1000);
            }
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_shutter_click");
            // At or over the limit the shot is refused with a toast; trackViewOnClick is called
            // before every early return so analytics still sees the tap.
            if (selectedImages.size() >= Constants.defaultCount) {
                YQZYToast.getCustomToast("最多支持选择" + Constants.defaultCount + "张照片").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Shutter throttle: with lastShotTime 10000, a tap at 11000 gives 1000 < 2500 and is
            // ignored, while a tap at 12600 goes through.
            if (System.currentTimeMillis() - lastShotTime < 2500) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Set before capture so a second tap during capture is already throttled.
            lastShotTime = System.currentTimeMillis();
            try {
                if (cameraView != null) {
                    // The angle is read at tap time, not when the image arrives, so it matches how
                    // the device was held when the shutter was pressed.
                    final int curAngle = rotateSensor.getCurAngle();
                    cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                        @Override
                        public void callback(CameraKitImage cameraKitImage) {
                            saveCapturedImage(cameraKitImage, curAngle);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }
        } else if (id == R.id.iv_flash) {
            if (cameraView != null) {
                // Flash toggle: index 0 becomes (0+1)%2 = 1, and 1 becomes (1+1)%2 = 0.
                flashIndex = (flashIndex + 1) % flashModes.length;
                StatisticUtil.onEventInfo("m_8o2ojuWph8",
                        "ocr_tool_flash_click",
                        flashIndex == 0 ? "no" : "off");
                flashButton.setImageResource(flashIcons[flashIndex]);
                cameraView.setFlash(flashModes[flashIndex]);
            }
        } else if (R.id.tv_complete == id) {
            albumButton.setClickable(false);
            takePictureButton.setClickable(false);
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumButton.setClickable(true);
                        takePictureButton.setClickable(true);
                    }

                }, 1000);
            }
            // With nothing selected the tap does nothing; refreshUi already greys out the button
            // in that case.
            if (selectedImages.size() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (homeWorkType.equals("3")) {
                Intent intent = new Intent(this, ChineseUploadActivity.class);
                intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // A limit of exactly 10 routes to OcrResultActivity; any other limit set from the
            // intent routes to UpLoadPictureActivity.
            if (Constants.defaultCount == 10) {
                Intent intent = new Intent(HomeWorkTakePictureActivity.this, OcrResultActivity.class);
                intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
                startActivity(intent);

            } else {
                Intent intent = new Intent(this, UpLoadPictureActivity.class);
                intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
                startActivity(intent);
            }
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_done_click");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature must be requested before setContentView, otherwise the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_paper_take_picture_home_work);
        // Listeners are registered first and initData follows before initView; the rotation views
        // are added before RotateSensorUtil receives the list.
        registerEvents();
        initData();
        initView();
        refreshUi();
        addIndicatorToRotate();
        rotateSensor = new RotateSensorUtil(this, rotateViews);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely on API 18 and later lets already-due file writes finish; quit on older
        // versions drops them.
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
        // Clearing and nulling mHandler makes the worker threads' null checks skip posting results
        // to a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        unregisterEvents();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Each list-changing event ends in a what=2 message, so refreshUi runs on the main looper
        // that mHandler was built on.
        switch (message.mEvent) {

            case 77021:
                //close activity.
                finish();
                break;

            case 77019:

                @SuppressWarnings("unchecked") ArrayList<Image> images = (ArrayList<Image>) message.mObject;
                // Only stores the batch; compression starts when the what=3 message reaches
                // mHandler.
                scannedImages = images;
                Message message1 = new Message();
                message1.what = 3;
                if (mHandler != null) {
                    mHandler.sendMessage(message1);
                }

                break;
            case 77010:

                @SuppressWarnings("unchecked") ArrayList<Image> images1 = (ArrayList<Image>) message.mObject;
                // 77010 appends to the current list, 77012 replaces it, and 77034 empties it.
                selectedImages.addAll(images1);
                Message message2 = new Message();
                message2.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message2);
                }
                break;
            case 77012:
                @SuppressWarnings("unchecked") ArrayList<Image> images2 = (ArrayList<Image>) message.mObject;
                selectedImages.clear();
                selectedImages.addAll(images2);
                Message message3 = new Message();
                message3.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message3);
                }
                break;
            case 77034:
                selectedImages.clear();
                Message message4 = new Message();
                message4.what = 2;
                if (mHandler != null) {
                    mHandler.sendMessage(message4);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped on every pause and restarted in onResume through startCamera.
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    public void setAnimation() {
        // Called before the new shot is added, so size() counts only earlier photos, and an empty
        // list makes the placeholder the start point.
        if (selectedImages != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0.2F);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 0F, 1F, 0F);
            if (selectedImages.size() == 0) {
                animationStartX = placeholderX;
                animationStartY = placeholderY;
            } else {
                animationStartX = recycleLocationX;
                animationStartY = recycleLocationY;
            }

            // Target x moves one thumbnail step per existing photo and is clamped to the recycler
            // width; with start 20, a step of 141 px and 3 photos, endX = 443, cut to 400 if the
            // recycler is 400 wide.
            int endX = animationStartX + Utils.dip2px(this, 47) * selectedImages.size();
            if (endX > recycleWidth) {
                endX = recycleWidth;
            }
            // TranslateAnimation values are deltas from the view's own position, so x shifts by
            // endX and y by the start y.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, endX,
                    0, animationStartY);
            // All three animations share the 1000 ms duration: fade from 1 to 0.2, shrink to 0,
            // and slide; the listener hides the image when they end.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setDuration(1000);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationImage.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    /**
     * Only the indicator layout is rotated with the device.
     */
    private void addIndicatorToRotate() {
        rotateViews.add(indicatorLayout);
    }

    private void checkCurrentImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result comes back as CHECK_IMAGE_FAIL even when it is 0; the handler shows
                // an error only for nonzero results.
                int checkResult = CheckImageUtil.checkImage(currentImagePath);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = CHECK_IMAGE_FAIL;
                    message.arg1 = checkResult;
                    message.sendToTarget();
                }
            }
        }).start();
    }

    private void checkAllImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Image> passedImages = new ArrayList<>();
                int failed = 0;
                // Results of 0 pass and anything else counts as a failure; for example 5 images
                // with 2 failures add 3 images and add 2 to failedCount.
                for (Image image : scannedImages) {
                    int checkResult = CheckImageUtil.checkImage(image.fileName);
                    if (checkResult == 0) {
                        passedImages.add(image);
                    } else {
                        failed++;
                    }
                }
                final int failedImages = failed;
                final Handler handler = mHandler;
                if (handler != null) {
                    // The runnable is queued before the CHECK_IMAGE_OVER message on the same
                    // handler, so the list and failedCount are updated before that message reads
                    // them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            selectedImages.addAll(passedImages);
                            failedCount += failedImages;
                        }
                    });
                    Message message = handler.obtainMessage();
                    message.what = CHECK_IMAGE_OVER;
                    message.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Removes exactly the five codes that registerEvents adds.
     */
    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(77012, this);
        EventCenterManager.deleteEventListener(77010, this);
        EventCenterManager.deleteEventListener(77019, this);
        EventCenterManager.deleteEventListener(77021, this);
        EventCenterManager.deleteEventListener(77034, this);
    }


    private void openExample() {
        PaperOpenActivityManager.getInstance().startExampleActivity(HomeWorkTakePictureActivity.this, "");
    }

    /**
     * One lazily started thread named "background" serves all saves, so captured files are written
     * one at a time in tap order.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    private void showCameraPermissionDialog() {
        // One phone brand gets a shorter permission message; both dialogs leave the screen through
        // onBackPressed.
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
            CommonDialog.getSingleDialog(this, "没有相机权限", "请在手机的【设置】-【应用】-【乐学宝】-【权限管理】中，点击允许相机权限",
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    }, false, "我知道了").show();
        } else {
            CommonDialog.getSingleDialog(this, "没有相机权限", "请尝试以下方法开启：\n\n方法一：手机的【设置】-【应用】-【乐学宝】-【权限管理】中，点击允许相机权限\n\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许乐学宝获取相机权限",
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    }, false, "我知道了").show();
        }
    }

    private void refreshUi() {
        // The counter shows selected over limit, for example "3/10".
        numberText.setText(selectedImages.size() + "/" + Constants.defaultCount);
        if (selectedImages.size() == 0) {
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.GONE);
        }
        pictureAdapter.notifyDataSetChanged();
        // Keeps the newest thumbnail in view after each change.
        recyclerView.scrollToPosition(pictureAdapter.getItemCount() - 1);
        if (selectedImages.size() == 0) {
            completeButton.setClickable(false);
            completeButton.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {
            completeButton.setClickable(true);
            completeButton.setBackgroundResource(R.drawable.around_corner_blue_transparent);
        }
        // At or over the limit the capture area and both buttons switch to grey images, matching
        // the refusals in onClick and openAlbum.
        if (selectedImages.size() >= Constants.defaultCount) {
            containerLayout.setClickable(false);
            containerLayout.setBackgroundResource(R.drawable.circle_gray);
            takePictureButton.setImageResource(R.drawable.camera_gray);
            albumButton.setImageResource(R.drawable.take_album_gray_img);

        } else {
            containerLayout.setClickable(true);
            containerLayout.setBackgroundResource(R.drawable.circle_blue);
            takePictureButton.setImageResource(R.drawable.selector_take_pic_bg);
            albumButton.setImageResource(R.drawable.take_album_blue_img);
        }
    }

    private void startCamera() {
        try {
            cameraView.start();
            // Flash is reset to slot 0 on every start so the icon and camera agree after a resume.
            flashIndex = 0;
            cameraView.setFlash(flashModes[0]);
            flashButton.setImageResource(flashIcons[flashIndex]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from starting the camera is handled as a missing permission.
            showCameraPermissionDialog();
        }
    }

    /**
     * Built during field initialisation on the main thread, so its messages and posted runnables
     * run on the main looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what=1 compresses the newest photo (the one just appended) and starts its
                // single-image check.
                case 1:
                    if (selectedImages.size() > 0) {
                        Image image = selectedImages.get(selectedImages.size() - 1);
                        loadingView.setVisibility(View.VISIBLE);
                        compressImage(image, false);
                        refreshUi();
                    }
                    break;
                case 2:
                    refreshUi();
                    break;
                // what=3 starts the album chain with the first scanned image; moveToNextImage
                // carries it through the rest.
                case 3:
                    if (scannedImages != null && scannedImages.size() > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                        compressImage(scannedImages.get(0), true);
                    }
                    break;
                // Ends the single-photo flow: hides loading and shows an error dialog for any
                // nonzero check result.
                case CHECK_IMAGE_FAIL:
                    loadingView.setVisibility(View.GONE);
                    int result = msg.arg1;
                    if (result != 0) {
                        showCheckError(result);
                    }
                    break;
                // Ends the album flow: reports failures once, then resets the count so the next
                // batch starts from 0.
                case CHECK_IMAGE_OVER:
                    loadingView.setVisibility(View.GONE);
                    if (failedCount != 0) {
                        showAlbumQualityDialog(failedCount + "张图片有些问题", "过亮、过暗、不清晰，可能是照片模糊，倾斜，光线过暗导致");
                        failedCount = 0;
                    }
                    refreshUi();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written only by runnables posted to mHandler and read in its CHECK_IMAGE_OVER case, so it is
     * touched only on the main thread.
     */
    private int failedCount = 0;

    /**
     * Both buttons remove the photo whose fileName equals currentImagePath; the second also opens
     * the example screen.
     */
    private void showQualityErrorDialog(String title, String message) {
        CommonDialog.getDialog(this, title, message, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                if (selectedImages != null) {
                    HomeWorkTakePictureActivity.remove(selectedImages, currentImagePath);
                    refreshUi();
                }
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                if (selectedImages != null) {
                    HomeWorkTakePictureActivity.remove(selectedImages, currentImagePath);
                    refreshUi();
                }
                openExample();
            }
        }, false, "重拍一张", "查看示例").show();
    }

    /**
     * isAlbum selects the flow: true walks the scanned batch, false checks one captured photo.
     */
    private void compressImage(final Image image, final boolean isAlbum) {
        imageCompressor.compress(image.fileName, image.sourceType,
                new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String compressPath) {
                        // The Image is updated in place, so the list entry and currentImagePath
                        // both hold the compressed path used later by remove().
                        image.fileName = compressPath;
                        if (isAlbum) {
                            moveToNextImage(image);
                        } else {
                            currentImagePath = compressPath;
                            checkCurrentImage();
                        }
                    }

                    @Override
                    public void onCompressFailed(String originImagePath,
                                                 String errorMsg) {
                        // Failures do not stop either flow; a captured photo keeps the saved path
                        // that currentImagePath already holds, and that file is checked.
                        if (isAlbum) {
                            moveToNextImage(image);
                        } else {
                            checkCurrentImage();
                        }
                    }
                });
    }

    private void moveToNextImage(Image image) {
        int index = scannedImages.indexOf(image);
        // Chains through the batch: with 3 images, index 0 leads to 1, 1 leads to 2, and index 2
        // equals size-1, which starts checkAllImages.
        if (index == scannedImages.size() - 1) {
            checkAllImages();
        } else {
            Image image1 = scannedImages.get(index + 1);
            compressImage(image1, true);
        }
    }

    /**
     * The first button reopens the album and the second opens the example screen and refreshes the
     * list.
     */
    private void showAlbumQualityDialog(String title, String message) {
        CommonDialog.getDialog(this, title, message, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                openAlbum();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                openExample();
                refreshUi();
            }
        }, false, "重新选择", "查看示例").show();
    }

    private void saveCapturedImage(CameraKitImage cameraKitImage, final int curAngle) {
        // The JPEG is decoded here only to feed the animation; the raw bytes are what get saved.
        final byte[] jpeg = cameraKitImage.getJpeg();
        final Bitmap bitmap = getPicFromBytes(jpeg);


        // The animation starts on the UI thread right away, before the file is written or the list
        // changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animationImage.setImageBitmap(bitmap);
                animationImage.setVisibility(View.VISIBLE);
                setAnimation();
            }
        });
        // The file write runs on the single "background" HandlerThread, so captures are saved one
        // at a time in the order they were taken; the list append is posted to the main thread.
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                File dirFile = CacheManager.getInstance().getTmpDirectory();
                if (dirFile == null) {
                    YQZYToast.getCustomToast("创建文件夹失败").show();
                    return;
                }
                // File names come from the current time in milliseconds; the single background
                // thread writes them in sequence.
                File mImageFile = new File(dirFile, System.currentTimeMillis() + ".jpg");
                OutputStream os = null;
                try {
                    try {
                        os = new FileOutputStream(mImageFile);
                        os.write(jpeg);
                        os.close();

                        final String imagePath = mImageFile.getAbsolutePath();
                        final Handler handler = mHandler;
                        if (handler != null) {
                            // The path is added to the list on the main thread, and what=1 goes to
                            // the front of the queue so this photo is compressed before other
                            // pending messages.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    currentImagePath = imagePath;
                                    if (selectedImages != null) {
                                        selectedImages.add(new Image(System.currentTimeMillis(), "",
                                                currentImagePath, false,
                                                curAngle));
                                    }
                                    Message message = new Message();
                                    message.what = 1;
                                    if (mHandler != null) {
                                        mHandler.sendMessageAtFrontOfQueue(message);
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        YQZYToast.getCustomToast(e.toString()).show();
                    }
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
     * Sets local true only for the given position and false for all others, then returns the same
     * list instance.
     */
    private ArrayList<Image> markSelectedImage(int position) {
        int size = selectedImages.size();
        for (int index = 0; index < size; index++) {
            selectedImages.get(index).local = position == index;
        }
        return selectedImages;
    }

    private void showCheckError(int result) {
        String errorDescription = "未知错误";
        // Maps check codes to messages; for example 3 gives the blur text, and unmatched codes
        // keep the unknown-error default.
        switch (result) {
            case -1:
                errorDescription = "传入图像错误";
                break;
            case -2:
                errorDescription = "申请内存错误";
                break;
            case -3:
                errorDescription = "传入图片通道错误";
                break;
            case 1:
                errorDescription = "图片太亮，重新拍一张试试";
                break;
            case 2:
                errorDescription = "可能是光线不足，找个照明好的地方重新试试";
                break;
            case 3:
                errorDescription = "可能是照片太模糊，重新拍一张试试";
                break;
            case 4:
                errorDescription = "通道类型错误";
                break;
            default:
                break;
        }
        showQualityErrorDialog("图片好像有些问题", errorDescription);
    }

    /**
     * Listens for the five codes onHandleEvent handles; unregisterEvents removes the same set in
     * onDestroy.
     */
    private void registerEvents() {
        EventCenterManager.addEventListener(77012,
                this);
        EventCenterManager.addEventListener(77010,
                this);
        EventCenterManager.addEventListener(77019,
                this);
        EventCenterManager.addEventListener(77021,
                this);
        EventCenterManager.addEventListener(77034,
                this);
    }

    /**
     * Private what codes for mHandler, separate from 1, 2 and 3.
     */
    private static final int CHECK_IMAGE_OVER = 77020;
    private static final int CHECK_IMAGE_FAIL = 77004;
    private static final String HOME_WORK_TYPE = "homeWorkType";

    private void openAlbum() {
        if (selectedImages.size() >= Constants.defaultCount) {
            YQZYToast.getCustomToast("最多支持选择" + Constants.defaultCount + "张照片").show();
        } else {
            // Reuses this screen's own intent object, so its extras go along with it; only the
            // target class and remaining count change.
            Intent intent = getIntent();
            intent.setClass(HomeWorkTakePictureActivity.this,
                    AlbumSelectActivity.class);
            // Remaining slots, for example a limit of 10 with 4 selected passes 6.
            intent.putExtra("intent_key_number", Constants.defaultCount
                    - selectedImages.size());
            startActivity(intent);
        }
    }
}
