/*
 * Lets a student photograph or pick an image, crop it and upload it, then reports the outcome to
 * other screens. onCreate reads the intent extras before building the views, because the camera
 * and album buttons are shown or hidden from them. A button press opens the camera (after a camera
 * permission check) or the gallery through PictureClipManager, and onActivityResult sends either
 * result on to cropping. The cropped file then passes a size check and goes to uploadPicture. The
 * upload callbacks close the loading dialog, post an event with code 5003 carrying a
 * HomeworkUploadInfo JSON through EventCenterManager, and finish the activity, while subclasses
 * supply the failed-upload dialog and the failure-counter reset.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上传照片界面
 *
 */
public abstract class StudentGetImageActivity extends BaseActivity implements View.OnClickListener {
    private YrLogger activityLogger = new YrLogger("StudentGetImageActivity");

    /* 权限以及页面切换参数 */
    private boolean needAlbum;
    /**
     * Both flags come from the need_album and need_camera extras, default to true when absent, and
     * only decide which buttons are visible.
     */
    private boolean needCamera;

    /* 照片大小限制 */
    private static final int DEFAULT_SIZE_LIMIT = 5;
    /**
     * Compared against the cropped file by BitmapUtils.imgSizeLimit in onActivityResult; a file
     * that fails that check is deleted instead of uploaded.
     */
    private int sizeLimit = DEFAULT_SIZE_LIMIT;

    /* 控件属性 */
    private Button takePictureButton;
    private Button selectFromAlbumButton;
    /**
     * Holds the current loading dialog so dismissLoadingDialog can close it later; a new one
     * replaces it on each upload.
     */
    private Dialog loadingDialog;

    /* 网络 */
    private List<StudentFileInfo> fileInfoList = new ArrayList<>();
    /**
     * Endpoint handed to UploadRequestManager; getStringExtra returns null for a missing extra, so
     * a caller that omits upload_request_url leaves this null rather than empty.
     */
    private String uploadRequestUrl = "";
    /**
     * Passed to UploadPicApiParameter, which parses it as a JSON object whose entries become extra
     * form fields; it may be null.
     */
    private String uploadRequestParameter;// 上传需要额外的请求参数，则在此存放

    /**
     * Called after each completed upload response, whether the server reported success or not, but
     * not from onResourcesError.
     */
    public abstract void reSetCurrentFailNum();

    /**
     * Called from getUploadErrorMessage for most error codes; the error code itself is what
     * arrives as currentFailedNum.
     */
    public abstract void showFailedDailog(String filePath, int currentFailedNum);

    /**
     * Empty body with no super call, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /*
     * 方法
     */

    private void readIntentExtras() {
        uploadRequestUrl = getIntent().getStringExtra("upload_request_url");
        needAlbum = getIntent().getBooleanExtra("need_album", true);
        needCamera = getIntent().getBooleanExtra("need_camera", true);
        uploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");
    }

    /**
     * Requires readIntentExtras to have run first, since the visibility below reads needCamera and
     * needAlbum.
     */
    private void initViews() {
        /* 控件初始化 */
        takePictureButton = (Button)findViewById(R.id.student_taking_picture_btn);
        selectFromAlbumButton = (Button)findViewById(R.id.student_select_from_album_btn);
        /* 控件监听 */
        findViewById(R.id.student_quit_btn).setOnClickListener(this);
        // All three buttons route to this activity's onClick, which tells them apart by view id.
        takePictureButton.setOnClickListener(this);
        selectFromAlbumButton.setOnClickListener(this);

        /* 控件初始状态 */
        if (needCamera) {
            takePictureButton.setVisibility(View.VISIBLE);
        } else {
            takePictureButton.setVisibility(View.GONE);
        }
        if (needAlbum) {
            selectFromAlbumButton.setVisibility(View.VISIBLE);
        } else {
            selectFromAlbumButton.setVisibility(View.GONE);
        }
    }

    /**
     * 调用相机
     */
    private void openCamera2() {
        // The shot is read back in onActivityResult from PictureClipManager.getCameraUri(), so the
        // same singleton has to keep that URI until the result arrives.
        PictureClipManager.getInstance().openCamera(this);
    }

    /**
     * 关闭上传dialog
     *
     * @param errorMsg 提示信息
     */
    private void dismissLoadingDialog(String errorMsg) {
        // The message is toasted only when non-empty, so passing null or an empty string just
        // closes the dialog.
        if (!Utils.isStringEmpty(errorMsg)) {
            YQZYToast.getCustomToast("" + errorMsg).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 调起上传dialog
     */
    private void showLoadingDialog() {
        // An earlier dialog is dismissed before the field is overwritten; otherwise it would stay
        // on screen with no reference left to close it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(this, getString(R.string.student_upload_image_loading));
        // Not cancelable, so the user cannot close it during the upload; only dismissLoadingDialog
        // removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 处理拍照或者选取图库返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored and the screen stays
        // open.
        if (resultCode == -1) {
            switch (requestCode) {
                case 100:
                case 101:
                    // Codes 100 and 101 share the crop step: 100 crops the URI PictureClipManager
                    // stored for the camera, 101 resolves the picked item's URI with Utils.getData
                    // first.
                    if (requestCode == 100) {
                        PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getCameraUri(), 0);
                    } else {
                        // A gallery result without data cannot be cropped, so the user only gets a
                        // failure toast.
                        if (data != null && data.getData() != null) {
                            PictureClipManager.getInstance().cropImage(this, Utils.getData(this, data.getData()), 0);
                        } else {
                            YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
                        }
                    }
                    break;
                case 102:
                    // Code 102 handles the crop result: the clipped file is run through
                    // BitmapUtils.uploadImgPre, and the path it returns is the one checked and
                    // uploaded.
                    String picturePath = BitmapUtils.uploadImgPre(this, PictureClipManager.getInstance().getPictureClipPath(), "camera_component");
                    // When the size check returns true the file is rejected and deleted so it does
                    // not linger on disk; otherwise it goes to uploadPicture.
                    if (BitmapUtils.imgSizeLimit(picturePath, sizeLimit)) {
                        YQZYToast.getCustomToast(R.string.student_upload_photo_size).show();
                        FileUtils.delFile(picturePath);
                    } else {
                        uploadPicture(picturePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 生命周期
     */

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_image_setting_activity);
        // The extras must be read before initViews, which uses the flags they set.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for request code 105 (the one onClick passes) when the first
        // permission is CAMERA and granted (0 is PERMISSION_GRANTED); any other combination,
        // including empty arrays or another request code, shows the permission toast.
        if (requestCode == 105 &&
                permissions.length > 0 && grantResults.length > 0 &&
                Utils.isStringEquals(permissions[0], "android.permission.CAMERA") &&
                grantResults[0] == 0) {
            openCamera2();
        } else {
            YQZYToast.getCustomToast("请先给星河学堂学生端相机权限！").show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach this method and close the screen; returning true
        // marks the event handled.
        finish();
        return true;
    }

    /**
     * Reports a failed upload with the same event code 5003 and image type as the success path,
     * but with errorCode 3 in the HomeworkUploadInfo, then closes the screen.
     */
    public void uploadFailedSendMessage() {
        HomeworkUploadInfo info = new HomeworkUploadInfo();
        info.setErrorCode(3);
        UploadSuccessMessageData data = new UploadSuccessMessageData();
        data.setJsonData(new Gson().toJson(info));
        data.setType(UploadSuccessMessageData.IMAGE_TYPE);
        EventCenterManager.EventMessage message = new EventCenterManager.EventMessage(5003, data);
        EventCenterManager.asynSendEvent(message);
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.student_taking_picture_btn) {
            // If the permission is already held the camera opens now; otherwise the request goes
            // out with code 105 and onRequestPermissionsResult opens the camera once it is
            // granted.
            if (PermissionUtils.checkAndApplyfPermissionActivity(this, new String[] { "android.permission.CAMERA" }, 105)) {
                openCamera2();
            }
        } else if (viewId == R.id.student_select_from_album_btn) {
            PictureClipManager.getInstance().openCategory(this);
        } else if (viewId == R.id.student_quit_btn) {
            this.finish();
        }
        // Runs after every branch, quit included, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /*
     * 网络相关
     */

    /**
     * 根据错误码，统计错误信息，获取错误提示
     *
     * @param errorCode 错误码
     * @param filePath 错误文件路径
     */
    private String getUploadErrorMessage(int errorCode, String filePath) {
        // Starts from the generic failure text, which codes 3001 to 3004 and the default case
        // keep.
        String errorMsg = getString(R.string.student_upload_photo_false);
        // Each branch logs a statistics event, and all except 5004 and 4002 also show the
        // subclass's failure dialog. Example: 1003 logs network_not_connected, shows the dialog
        // and returns the no-network string, which the caller then toasts.
        switch (errorCode) {
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMsg);
                showFailedDailog(filePath, errorCode);
                break;
            case 5004:
                errorMsg = getString(R.string.student_error_file_not_found_pic);
                logEvent("file_missing", "error_message=" + errorCode + "_" + errorMsg);
                break;
            case 4002:
                errorMsg = getString(R.string.student_error_no_sdcard);
                logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMsg);
                break;
            case 1003:
                errorMsg = getString(R.string.student_error_no_network);
                logEvent("network_not_connected", "error_message=" + errorCode + "_" + errorMsg);
                showFailedDailog(filePath, errorCode);
                break;
            case 5007:
                errorMsg = getString(R.string.student_error_network_connect);
                logEvent("network_anomaly", "error_message=" + errorCode + "_" + errorMsg);
                showFailedDailog(filePath, errorCode);
                break;
            default:
                logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMsg);
                showFailedDailog(filePath, errorCode);
                break;
        }
        return errorMsg;
    }

    /**
     * 上传照片
     *
     * @param filePath 照片路径
     */
    private void uploadPicture(final String filePath) {
        // Null or empty paths stop here with a toast, before the loading dialog appears.
        if (Utils.isStringEmpty(filePath)) {// 没有照片
            YQZYToast.getCustomToast(getString(R.string.student_no_pic_tips)).show();
            return;
        }

        showLoadingDialog();
        // Cleared on every call so the file_info JSON describes only this one picture.
        fileInfoList.clear();

        // Stays 0 if FileUtils.sizeOf throws IllegalArgumentException; the upload still proceeds
        // with that size.
        long fileSize = 0;
        try {
            fileSize = FileUtils.sizeOf(new File(filePath));
        } catch (IllegalArgumentException e) {
        }

        StudentFileInfo fileInfo = new StudentFileInfo();
        fileInfo.setType(UploadSuccessMessageData.IMAGE_TYPE);
        fileInfo.setSize(fileSize);
        fileInfoList.add(fileInfo);

        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);

        // The last argument 1 selects single-file mode, so UploadPicApiParameter sends the path
        // under the field name files.
        UploadRequestManager.request(new UploadPicApiParameter(uploadRequestParameter, filePaths, new Gson().toJson(fileInfoList), 1), new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(final String requestUrl, CompletedResource completedResource) {
                if (completedResource != null) {
                    try {
                        // A null returnData or any parse error throws into the catch below, which
                        // takes the same failure path as a non-success result.
                        StudentUploadPicReturnData returnData = new Gson().fromJson(completedResource.getData(),
                                StudentUploadPicReturnData.class);
                        // Only the exact result string success counts; the same response body is
                        // then parsed a second time as HomeworkUploadInfo and sent with errorCode
                        // 0.
                        if ("success".equals(returnData.getResult())) {
                            dismissLoadingDialog(getString(R.string.student_upload_photo_success));

                            HomeworkUploadInfo info = GsonUtils.getGsson().fromJson(completedResource.getData(),
                                    HomeworkUploadInfo.class);
                            info.setErrorCode(0);
                            UploadSuccessMessageData data = new UploadSuccessMessageData();
                            data.setJsonData(new Gson().toJson(info));
                            data.setType(UploadSuccessMessageData.IMAGE_TYPE);
                            EventCenterManager.EventMessage message = new EventCenterManager.EventMessage(5003, data);
                            EventCenterManager.asynSendEvent(message);
                            finish();
                        } else {
                            String errorTips = returnData.getMessage();
                            logEvent("server_returns_exception", "error_message=" + completedResource.getData());
                            dismissLoadingDialog(errorTips);
                            uploadFailedSendMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorTips2 = getString(R.string.student_upload_photo_false);
                        logEvent("server_returns_exception", "error_message=" + e.getMessage());
                        dismissLoadingDialog(errorTips2);
                        uploadFailedSendMessage();
                    }
                } else {
                    String errorTips3 = getString(R.string.student_upload_photo_false);
                    logEvent("server_returns_exception", "error_message=completedResource为空");
                    dismissLoadingDialog(errorTips3);
                    uploadFailedSendMessage();
                }
                // Runs for every completed response, success or failure, logging it as a completed
                // request and resetting the subclass's failure counter.
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(requestUrl, "", true);
                reSetCurrentFailNum();
            }

            @Override
            public void onProgress(int progress, String requestUrl) {
            }

            @Override
            public void onResourcesError(String requestUrl, StatusMessage statusMesage) {
                int errorCode = statusMesage.getStatusCode();
                // The request URL is what gets passed in the filePath slot, so showFailedDailog
                // receives the URL.
                String errorTips = getUploadErrorMessage(errorCode, requestUrl);
                dismissLoadingDialog(errorTips);
                uploadFailedSendMessage();
                // Logs the server's status message with the failure flag; reSetCurrentFailNum is
                // not called on this path.
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(requestUrl, statusMesage.getStatusMessage(), false);
            }
        }, uploadRequestUrl);
    }

    /*
     * 统计
     */

    private void logEvent(String action, String remark) {
        // Every event from this screen shares the camera_component category; only the action and
        // remark vary.
        StudentStatisticsManager.onEvent("camera_component", action, remark);
    }
}
