/*
 * Lets the user pick an image by camera or gallery, optionally crop it, shrink it, and pass the
 * resulting file path to upLoadImage, which subclasses fill in. onCreate reads limits from the
 * launching Intent and then wires the three buttons. A click first checks permissions, and once
 * they are granted it opens the camera or gallery either at once or from
 * onRequestPermissionsResult. Picked images return through onActivityResult and go either to the
 * crop step or to compressPicture, whose compressor calls back into onCompressSuccess or
 * onCompressFailed. The PictureClipManager singleton holds the camera and crop file locations
 * between these steps.
 */
package com.sybelio.upload.ativity;

import static com.sybelio.upload.constant.UpLoadConstant.EXTRA_COMPRESS_RATIO;
import static com.sybelio.upload.constant.UpLoadConstant.EXTRA_CROP_IMAGE_TYPE;
import static com.sybelio.upload.constant.UpLoadConstant.EXTRA_IMAGE_SIZE;
import static com.sybelio.upload.constant.UpLoadConstant.EXTRA_LONG_SITE_MAX;
import static com.sybelio.upload.constant.UpLoadConstant.EXTRA_SHORT_SITE_MAX;
import static com.sybelio.upload.constant.UpLoadConstant.PERMISSION_REQUEST_CAMERA;
import static com.sybelio.upload.constant.UpLoadConstant.PERMISSION_REQUEST_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.upload.R;
import com.sybelio.upload.constant.UpLoadConstant;
import com.sybelio.upload.view.UpLoadLoadingDialog;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.CompressImageUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;

public class GetImageWayChoseActivity extends BaseFragmentActivity implements View.OnClickListener, CompressImageUtil.CompressListener {

    /**
     * Used when the launching Intent has no EXTRA_IMAGE_SIZE; it is checked against the cropped
     * file through BitmapUtils.imgSizeLimit.
     */
    protected static final int DEFAULT_IMAGE_SIZE = 8;//图片大小上限默认值
    protected int imageSize = DEFAULT_IMAGE_SIZE;
    protected UpLoadLoadingDialog loadingDialog;
    public boolean isShowLoading;
    public boolean cropImage;//拍照或者相册选取的图片裁剪
    /**
     * Stays 0 unless EXTRA_CROP_IMAGE_TYPE is non-zero, in which case it becomes the display width
     * and is passed to every crop call.
     */
    private int cropWidth;
    protected CompressImageUtil compressor;
    protected int compressRatio = 100;
    protected int shortSiteMax = 1920;
    protected int longSiteMax = UpLoadConstant.LONG_SITE_DEFAULT;
    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (loadingDialog != null) {
                    loadingDialog.setLoadingPro((Integer) msg.obj);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops queued progress messages so that none reaches the dialog after the activity is
        // gone.
        loadingHandler.removeMessages(1001);
        super.onDestroy();
    }

    /**
     * An overriding layout must still contain btn_taking_picture, btn_sele_picture_from_book and
     * btn_quit, or initView fails on a null view.
     */
    public int getLayoutID() {
        return R.layout.get_image_way_activity;
    }

    public void initData() {
        this.isShowLoading = getIntent().getBooleanExtra(UpLoadConstant.EXTRA_SHOW_LOADING, true);
        this.cropImage = getIntent().getBooleanExtra(UpLoadConstant.EXTRA_CROP_IMAGE, false);
        this.cropWidth = 0;
        if (getIntent().getIntExtra(EXTRA_CROP_IMAGE_TYPE, 0) != 0) {
            cropWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        this.imageSize = getIntent().getIntExtra(EXTRA_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
        // The ratio extra is a fraction scaled to a percent and truncated: 0.75 gives 75, and the
        // default 1.0 gives 100.
        this.compressRatio = (int) (getIntent().getFloatExtra(EXTRA_COMPRESS_RATIO, 1f) * 100);
        this.longSiteMax = getIntent().getIntExtra(EXTRA_LONG_SITE_MAX, UpLoadConstant.LONG_SITE_DEFAULT);
        this.shortSiteMax = getIntent().getIntExtra(EXTRA_SHORT_SITE_MAX, UpLoadConstant.SHORT_SITE_DEFAULT);
        compressor = new CompressImageUtil(shortSiteMax, longSiteMax, compressRatio);
    }

    public void initView() {
        findViewById(R.id.btn_taking_picture).setOnClickListener(this);
        findViewById(R.id.btn_sele_picture_from_book).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the chooser stays open for another try.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10100) { // 拍照
                if (cropImage) {
                    // The camera picture is found through the manager singleton rather than the
                    // result Intent, which is why data is not checked in this branch.
                    PictureClipManager.getInstance().cropImage(GetImageWayChoseActivity.this, PictureClipManager.getInstance().getCameraUri(), cropWidth);
                } else {
                    compressPicture(PictureClipManager.getInstance().getmCameraPath());
                }
            } else if (requestCode == 10101) { // 相册选取
                if (data != null) {
                    if (cropImage) {
                        PictureClipManager.getInstance().cropImage(GetImageWayChoseActivity.this, Utils.getData(this, data.getData()), cropWidth, false);
                    } else {
                        compressPicture(PictureClipManager.getInstance().getFilePathByUri(this, data.getData()));
                    }
                } else {
                    YQZYToast.getCustomToast("不受支持的类型！").show();
                }
            } else if (requestCode == 10102) { // 裁剪
                // Cropped images skip compressPicture and go straight to upLoadImage once they
                // pass the size check; imgSizeLimit returning true is treated as too large.
                String pictureClipPath = PictureClipManager.getInstance().getPictureClipPath();
                if (imageSize > 0) {
                    if (BitmapUtils.imgSizeLimit(pictureClipPath, imageSize)) {
                        YQZYToast.getCustomToast("图片过大！").show();
                        return;
                    }
                    upLoadImage(pictureClipPath);
                }
            }
        }
    }

    protected void compressPicture(String path) {
        try {
            // The picked file is copied first so the compressor gets the copy's path and not the
            // camera or gallery file; a null destination means nothing is compressed or uploaded.
            File dest = PictureClipManager.getInstance().getOutputMediaFile();
            if (null != dest) {
                FileUtils.copyFile(new File(path), dest);
                compressor.compress(dest.getPath(), GetImageWayChoseActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YQZYToast.getCustomToast("拍照图片保存失败" + (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage())).show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_taking_picture) {
            // When this returns false, nothing opens here; the camera is then opened from
            // onRequestPermissionsResult, which handles the same request code.
            if (PermissionUtils.checkAndApplyfPermissionActivity(GetImageWayChoseActivity.this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CAMERA)) {
                PictureClipManager.getInstance().openCamera(this);
            }
        } else if (v.getId() == R.id.btn_sele_picture_from_book) {
            if (PermissionUtils.checkAndApplyfPermissionActivity(GetImageWayChoseActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE)) {
                PictureClipManager.getInstance().openCategory(this);
            }
        } else if (v.getId() == R.id.btn_quit) {
            this.finish();
        }
        // Runs for every click after it is handled, including btn_quit after finish has been
        // requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Two entries are the CAMERA and storage pair asked for in onClick, checked in that
            // order: both granted opens the camera, otherwise the first denied one picks the
            // toast. An empty result array matches no branch and does nothing.
            if (permissions.length == 2) {
                if (requestCode == PERMISSION_REQUEST_CAMERA
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    PictureClipManager.getInstance().openCamera(this);
                } else if (requestCode == PERMISSION_REQUEST_CAMERA
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    YQZYToast.getCustomToast("没有相机权限！").show();
                } else if (requestCode == PERMISSION_REQUEST_CAMERA
                        && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    YQZYToast.getCustomToast("没有存储权限！").show();
                }
            } else if (permissions.length == 1) {
                if (Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PictureClipManager.getInstance().openCamera(this);
                } else if (Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    YQZYToast.getCustomToast("没有相机权限！").show();
                } else if (Utils.isStringEquals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PictureClipManager.getInstance().openCamera(this);
                } else if (Utils.isStringEquals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    YQZYToast.getCustomToast("没有存储权限！").show();
                }
            }
        } else if (requestCode == PERMISSION_REQUEST_STORAGE) {
            // Only a one-entry result is acted on; any other length is ignored.
            if (permissions.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PictureClipManager.getInstance().openCategory(this);
            } else if (permissions.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                YQZYToast.getCustomToast("没有存储权限！").show();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    public void setLoadingProgress(int progress) {
        Message message = new Message();
        message.what = 1001;
        message.obj = progress;
        loadingHandler.sendMessage(message);
    }

    public void showLoadingDialog() {
        // When the launching Intent turns loading off, no dialog is ever created.
        if (!isShowLoading)
            return;
        if (loadingDialog != null) {
            // One dialog instance is reused: a visible one is dismissed first, and its progress is
            // reset to 0 before it is shown again.
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
        }

        if (loadingDialog == null) {
            loadingDialog = new UpLoadLoadingDialog.Builder(this).setCancelable(false).create();
        }
        loadingDialog.setLoadingPro(0);
        // Showing a dialog on a finishing activity would attach it to a window that is going away,
        // so it is skipped then.
        if (!isFinishing())
            loadingDialog.show();
    }

    public void dismissLoadingDialog(String message) {
        // The toast shows even when loading is off, because the isShowLoading check comes after
        // it.
        if (!Utils.isStringEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        if (!isShowLoading)
            return;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public void onCompressSuccess(String outfile) {
        upLoadImage(outfile);

    }

    @Override
    public void onCompressFailed(String outfile, String errMsg) {
        // A failed compression still uploads whatever path the compressor reports, so the upload
        // runs on both outcomes.
        upLoadImage(outfile);
    }

    // 由子类实现具体的上传
    public void upLoadImage(String filePath) {

    }

}
