/*
 * Runs a full-screen camera screen that captures one photo per shutter tap, saves the JPEG to a
 * temporary cache folder and sends it for compression and upload. The camera starts in onResume
 * and stops in onPause. A capture callback hands the bytes to a single background HandlerThread,
 * which writes the file, records it in images and posts message 1 to mHandler. On the main thread,
 * mHandler shows the loading view and compresses the file, and a successful compression opens
 * WorkBookUpLoadActivity with the new path. onDestroy stops the background looper, drops pending
 * main-thread messages and unregisters from event code 77036, which otherwise finishes the screen.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;
import com.sybelio.download.CacheManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.IActivity;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePictureToolsActivity extends MyBaseActivity implements IActivity, View.OnClickListener, EventCenterManager.OnHandleEventListener {
    // flash off, torch
    private static final int[] FLASH_MODES = new int[]{0, 3};
    /**
     * Indexed by the same flashIndex as FLASH_MODES, so entry i is the icon shown while mode i is
     * active.
     */
    private static final int[] FLASH_ICONS = new int[]{R.drawable.flashlight_close, R.drawable.flashlight_open};

    private ImageView backButton,flashButton;
    private FrameLayout frameLayout;
    private ImageView takePictureButton;
    private PaperLoadingView loadingView;
    private CameraView cameraView;
    private Handler backgroundHandler;
    /**
     * Shared index into FLASH_MODES and FLASH_ICONS; startCamera resets it to 0 on every resume.
     */
    private int flashIndex;
    /**
     * Holds every captured photo; nothing in this class removes entries, so once MAX_IMAGE_COUNT
     * photos exist the shutter only shows a limit toast.
     */
    private ArrayList<Image> images=new ArrayList<>(Constants.MAX_IMAGE_COUNT);
    /**
     * Millisecond time of the last accepted shutter tap; starting at 0 lets the first tap always
     * pass the 2500 ms throttle.
     */
    private long lastCaptureTime = 0;
    /**
     * Set to the compressed file path after a successful compression; checkImageInBackground reads
     * it.
     */
    private String lastImagePath="";
    private CompressImageUtil imageCompressor;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String imagePath=(String) msg.obj;
                    // Finds the Image that saveCapturedImage added just before posting, using the
                    // path carried in msg.obj.
                    Image image=images.get(indexOfImage(images,imagePath));
                    loadingView.setVisibility(View.VISIBLE);
                    compressImage(image,false);
                    break;
                default:
                    break;
            }
        }
    };
    private void removeEventListener() {
        EventCenterManager.deleteEventListener(77036, this);
    }
    /**
     * Creates the HandlerThread lazily and reuses it, so every save runs on one thread in tap
     * order until onDestroy quits its looper.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Picks one of two texts by the brand reported by DeviceInfoManager; either dialog's only
     * button calls onBackPressed, which leaves the screen.
     */
    private void showNoCameraPermissionDialog(){
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
            CommonDialog.getSingleDialog(this, "没有相机权限",
                    "请在手机的【设置】-【应用】-【示例应用】-【权限管理】中，点击允许相机权限",
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            TakePictureToolsActivity.this.onBackPressed();
                        }
                    }, false, "我知道了").show();
        } else {
            CommonDialog.getSingleDialog(this, "没有相机权限",
                    "请尝试以下方法开启：\n\n方法一：手机的【设置】-【应用】-【示例应用】-【权限管理】中，点击允许相机权限\n\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许示例应用获取相机权限",
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            TakePictureToolsActivity.this.onBackPressed();
                        }
                    }, false, "我知道了").show();
        }
    }

    /**
     * Any exception from start() is treated as a missing camera permission. Flash is forced back
     * to mode 0 and its icon on each resume.
     */
    private void startCamera(){
        try {
            cameraView.start();
            flashIndex = 0;
            cameraView.setFlash(FLASH_MODES[flashIndex]);
            flashButton.setImageResource(FLASH_ICONS[flashIndex]);
        } catch (Exception e) {
            e.printStackTrace();
            showNoCameraPermissionDialog();
        }
    }
    /**
     * Returns null for null input; otherwise BitmapFactory decodes the whole array and returns
     * null if the bytes are not a decodable image.
     */
    public Bitmap getPicFromBytes(byte[] bytes) {
        if (bytes != null)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return null;
    }

    @Override
    public void initData() {
        addEventListener();
        // Compression settings come from shared preferences, defaulting to a width of 1080 and a
        // factor of 80 when unset.
        int width= SharedPreferencesManager.getInt("shared_preferences_set","shared_preferences_max_width_for_compress",1080);
        int factor= SharedPreferencesManager.getInt("shared_preferences_set","shared_preferences_factor_for_compress",80);
        imageCompressor=new CompressImageUtil(width,factor);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cameraView=findViewById(R.id.camera_view);
        backButton=findViewById(R.id.iv_back);
        flashButton=findViewById(R.id.iv_flash);
        frameLayout=findViewById(R.id.fl_layout);
        takePictureButton=findViewById(R.id.iv_take_picture);
        loadingView=findViewById(R.id.loading_view);

        backButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        SampleToolsManager.getInstance().setBackGround(frameLayout, R.drawable.circle_blue,R.drawable.circle_red);
        SampleToolsManager.getInstance().setImageResource(takePictureButton, R.drawable.selector_take_pic_bg, R.drawable.selector_take_pic_bg_yqx);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        // Returning 0 makes onCreate fall back to activity_paper_take_picture_tool.
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back){
            onBackPressed();
        }
        else if (view.getId()==R.id.iv_take_picture){
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_shutter_click");
            // The count limit is checked before the throttle, so a full list always shows the
            // toast.
            if(images.size()>=Constants.MAX_IMAGE_COUNT){
                YQZYToast.getCustomToast("最多支持选择"+Constants.MAX_IMAGE_COUNT+"张照片").show();
            }
            else if((System.currentTimeMillis() - lastCaptureTime) < 2500){
                // ignore taps that come too soon after the last capture
            }
            else{
                // The time is stored before capture is attempted, so a failed capture also blocks
                // taps for 2.5 s. Example: accepted tap at 10000 ms, a tap at 11000 is ignored
                // (1000 < 2500), and one at 12600 is accepted.
                lastCaptureTime = System.currentTimeMillis();
                try {
                    if(cameraView!=null){
                        cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                            @Override
                            public void callback(CameraKitImage cameraKitImage) {
                                    // Hands the JPEG off at once; file work happens on the
                                    // background handler.
                                    saveCapturedImage(cameraKitImage);

                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }
        }else if(view.getId()==R.id.iv_flash){
            if(cameraView!=null){
                // With two modes the index alternates 0, 1, 0, and the icon and camera flash are
                // updated from the same index.
                flashIndex = (flashIndex + 1) % FLASH_MODES.length;
                String statisticInfo = flashIndex == 0 ? "no" : "off";
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_flash_click", statisticInfo);
                flashButton.setImageResource(FLASH_ICONS[flashIndex]);
                cameraView.setFlash(FLASH_MODES[flashIndex]);
            }

        }
        // Runs after every branch, including ignored or rejected shutter taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this precedes the
        // layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int layoutResId = getLayoutResId();
        if(layoutResId != 0) {
            setContentView(layoutResId);
        } else {
            setContentView(R.layout.activity_paper_take_picture_tool);
        }
        // initData runs first so the event listener and compressor exist; initView needs the
        // content view already set to find its views.
        initData();
        initView(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backgroundHandler!=null){
            // quitSafely lets save tasks already queued finish before the looper stops; on older
            // API levels quit discards them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler=null;
        }
        if (mHandler != null) {
            // Clears queued compression messages so none start after destruction; setting it to
            // null makes later background senders skip sending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        removeEventListener();
    }
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        int eventMessage = msg.mEvent;
        // Any other event code is ignored.
        if (eventMessage == 77036) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released whenever the screen leaves the foreground and started again in
        // onResume.
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    private void addEventListener() {
        EventCenterManager.addEventListener(77036, this);
    }

    /**
     * Runs CheckImageUtil on lastImagePath on a new thread and posts the result as arg1 of a
     * what=77004 message to mHandler.
     */
    private void checkImageInBackground(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result=CheckImageUtil.checkImage(lastImagePath);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = 77004;
                    message.arg1 = result;
                    message.sendToTarget();
                }
            }
        }).start();
    }
    private void saveCapturedImage(CameraKitImage cameraKitImage) {
        // The byte array is captured by the runnable below and written unchanged to disk.
        byte[] bytes = cameraKitImage.getJpeg();
        getPicFromBytes(bytes);
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                File cacheDirectory = CacheManager.getInstance().getTmpDirectory();
                if(cacheDirectory == null) {
                    YQZYToast.getCustomToast("创建文件夹失败").show();
                    return;
                }
                // The name is the current millisecond time plus ".jpg", so saves in separate
                // milliseconds get distinct files.
                File photoFile = new File(cacheDirectory, System.currentTimeMillis() + ".jpg");
                OutputStream os = null;
                try {
                    try {
                        os = new FileOutputStream(photoFile);
                        os.write(bytes);
                        os.close();
                        String fileName=photoFile.getAbsolutePath();
                        if(images!=null){
                            // Added before message 1 is sent, so the main-thread lookup in
                            // handleMessage can find this entry and the count limit includes it.
                            images.add(new Image(System.currentTimeMillis(),"",fileName,false,0));
                        }
                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        // The same String instance stored in the Image is sent here, which is what
                        // lets indexOfImage's == comparison match it.
                        msg.obj = fileName;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        YQZYToast.getCustomToast(e.toString()).show();
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                } catch (IOException e) {
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }
        });
    }
    /**
     * Compression is asynchronous. Success replaces the Image's path with the compressed file,
     * hides the loading view and opens WorkBookUpLoadActivity with the path under "load_params".
     * Failure only hides the loading view.
     */
    private void compressImage(Image image,boolean isNew){
        imageCompressor.compress(image.fileName, image.sourceType, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String fileName) {
                image.fileName=fileName;
                lastImagePath=fileName;
                loadingView.setVisibility(View.GONE);
                Intent intent=new Intent(TakePictureToolsActivity.this,WorkBookUpLoadActivity.class);
                intent.putExtra("load_params",lastImagePath);
                startActivity(intent);
            }

            @Override
            public void onCompressFailed(String fileName, String errorString) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Linear search returning the first index whose fileName is the same String object as path (==
     * compares references), or -1 when none matches or the list is empty.
     */
    private int indexOfImage(ArrayList<Image> images,String path){
        for(int i=0;i<images.size();i++){
            Image image=images.get(i);
            if(image.fileName==path){
                return i;
            }
        }
        return -1;
    }
}
