/*
 * Lets a student get one image from the camera screen or from an album pick, prepares it, checks
 * its size, uploads it, and reports the outcome through the event center before closing. Request
 * 10100 returns a camera photo path, 10101 returns an image URI that goes to CropImageActivity,
 * and 10102 returns the cropped path; 10100 and 10102 both end in uploadImage. uploadImage shows a
 * blocking loading dialog and sends one file through UploadRequestManager. Its observer either
 * posts a success event or calls uploadFailedSendMessage. Subclasses supply the failure dialog and
 * the fail-counter reset that the observer calls.
 */
package com.sybelio.library.takephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.takephoto.statistics.TakePhotoStatisticsManager;
import com.sybelio.library.takephoto.utils.TakePhotoDialog;
import com.sybelio.library.takephoto.utils.TakePhotoToast;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.BaseToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so a subclass must implement showFailedDailog and reSetCurrentFailNum; the upload
 * callbacks call both.
 */
public abstract class StudentGetImageActivity extends BaseActivity implements
        View.OnClickListener {

    private YrLogger logger14 = new YrLogger("StudentGetImageActivity");

    private Button takePictureButton; // 拍照上传

    private Button selectFromAlbumButton; // 选择并上传

    /**
     * Read from the "upload_request_url" extra and passed as the target of
     * UploadRequestManager.request.
     */
    private String uploadRequestUrl = ""; // 请求url

    /**
     * Passed unchanged as the first argument of UploadPicApiParameter for every upload.
     */
    private String uploadRequestParameter; // 当前所有请求参数

    private Dialog loadingDialog;

    /**
     * Cleared at the start of each upload, so it holds exactly one entry when it is serialized
     * into the request.
     */
    private List<StudentFileInfo> fileInfoList = new ArrayList<StudentFileInfo>();

    private boolean needAlbum;

    private boolean needCamera;

    /**
     * Limit handed to BitmapUtils.imgSizeLimit; when that call returns true, the prepared file is
     * deleted and nothing is uploaded.
     */
    private int maxImageSize = 5;

    private static final int MAX_CUSTOM_FAIL_COUNT = 5;

    /**
     * Called from handleUploadError for every status code except 4002 and 5004. The error string
     * from onResourcesError is passed as homeworkId.
     */
    public abstract void showFailedDailog(String homeworkId, int errorStatusCode);

    /**
     * Called only at the end of onResourcesCompleted, after any of its branches; onResourcesError
     * does not call it.
     */
    public abstract void reSetCurrentFailNum();

    /**
     * Must run before initViews, which reads needCamera and needAlbum. Both flags default to true
     * when the extras are absent, so both buttons show.
     */
    private void loadIntentExtras() {
        uploadRequestUrl = getIntent().getStringExtra("upload_request_url");
        needAlbum = getIntent().getBooleanExtra("need_album", true);
        needCamera = getIntent().getBooleanExtra("need_camera", true);
        uploadRequestParameter = getIntent().getStringExtra(
                "upload_request_parameter");
    }

    private void initViews() {

        takePictureButton = (Button) findViewById(R.id.student_taking_picture_btn); // 拍照上传

        selectFromAlbumButton = (Button) findViewById(R.id.student_select_from_album_btn); // 选择并上传

        findViewById(R.id.student_quit_btn).setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        selectFromAlbumButton.setOnClickListener(this);

        // 调整ui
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
     * The toast appears only for a non-empty message. Dismissing is skipped when no dialog exists
     * or it is already hidden, so this is safe to call on any outcome.
     */
    private void dismissLoadingDialog(String errorMessage) {
        if (!Utils.isStringEmpty(errorMessage)) {
            BaseToast.getCustomToast(this, errorMessage, Toast.LENGTH_SHORT,
                    false).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Any dialog still showing is dismissed before the field is replaced; otherwise it would stay
     * on screen with no reference left to close it.
     */
    private void showLoadingDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = TakePhotoDialog
                .getLoadingDialog(
                        this,
                        getString(R.string.student_upload_image_loading));
        // Not cancelable, so the back key cannot hide it while an upload is still running.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including a cancel, leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Photo path returned by TakePhotosActivity under "image_path".
            case 10100:
                String imageFileLocalPath = data
                        .getStringExtra("image_path");
                if (!Utils.isStringEmpty(imageFileLocalPath)) {
                    // uploadImgPre returns a prepared file path; that path, not the original, is
                    // size-checked, deleted or uploaded.
                    String path = BitmapUtils.uploadImgPre(this,
                            imageFileLocalPath, "camera_component");
                    if (BitmapUtils.imgSizeLimit(path, maxImageSize)) {
                        TakePhotoToast.getCustomToast(
                                R.string.student_upload_photo_size).show();
                        FileUtils.delFile(path);
                        return;
                    }
                    uploadImage(path);
                } else {
                    TakePhotoToast.getCustomToast(R.string.student_upload_photo_false).show();
                }
                break;
            case 10101:
                // A missing intent or URI shows the generic upload-failed toast.
                if (data != null && data.getData() != null) {
                    final String imageFilePath = Utils.getImageAbsolutePath(this,
                            data.getData());

                    if (Utils.isStringEmpty(imageFilePath)) {
                        TakePhotoToast.getCustomToast(
                                R.string.student_get_category_fail).show();
                        return;
                    } else {
                        // Only the last four characters are compared, ignoring case. For example
                        // "/a/b.GIF" yields ".GIF" and is refused, while a path of four characters
                        // or fewer skips the check.
                        if (imageFilePath.length() > 4) {
                            String imgType = imageFilePath.substring(
                                    imageFilePath.length() - 4,
                                    imageFilePath.length());
                            if (imgType.equalsIgnoreCase(".gif")) {
                                TakePhotoToast.getCustomToast(
                                        R.string.student_not_support_gif)
                                        .show();
                                return;
                            }
                        }
                    }
                    // The crop result comes back to this method as request 10102.
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("image_path", imageFilePath);
                    startActivityForResult(intent, 10102);
                } else {
                    TakePhotoToast.getCustomToast(R.string.student_upload_photo_false).show();
                }
                break;
            // Cropped image path from CropImageActivity, or from TakePhotosActivity after the 1000
            // result below.
            case 10102:
                String cropImageUri = data
                        .getStringExtra("image_path");
                String path = BitmapUtils.uploadImgPre(this, cropImageUri,
                        "camera_component");
                if (BitmapUtils.imgSizeLimit(path, maxImageSize)) {
                    TakePhotoToast.getCustomToast(
                            R.string.student_upload_photo_size).show();
                    FileUtils.delFile(path);
                    return;
                }
                uploadImage(path);
                break;
            default:
                break;
            }
        } else if (resultCode == 1000) {
            // Reopens the camera screen under request 10102, so its returned path goes straight to
            // the cropped-image branch. No extras are set, so TakePhotosActivity uses its
            // defaults: need_album true and tack_photo_is_active false.
            Intent tkaePhotosIntent = new Intent(this, TakePhotosActivity.class);
            startActivityForResult(tkaePhotosIntent, 10102);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.student_taking_picture_btn) { // 拍照上传
            Intent intent = new Intent(this, TakePhotosActivity.class);
            intent.putExtra("need_album", needAlbum);
            intent.putExtra("tack_photo_is_active", true);
            // TakePhotosActivity reads both extras. The true flag hides its text tip and first-use
            // tip image.
            startActivityForResult(intent, 10100);
        } else if (viewId == R.id.student_select_from_album_btn) { // 选择并上传
            PictureClipManager.getInstance().openCategory(this);
        } else if (viewId == R.id.student_quit_btn) {
            finish();
        }
        // Runs after every branch, including quit, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up the buttons, and the extras must
        // be loaded before initViews uses the flags.
        setContentView(R.layout.student_image_setting_activity);

        loadIntentExtras();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    /**
     * Reached only for touches no view consumed, so tapping outside the buttons closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Posts event 5003, the same event as a success, with error code 3 instead of 0, so listeners
     * tell the outcomes apart by the code. It then closes the screen.
     */
    public void uploadFailedSendMessage() {
        HomeworkUploadInfo homeworkUploadInfo = new HomeworkUploadInfo();
        homeworkUploadInfo
                .setErrorCode(3);
        UploadSuccessMessageData messageInfo = new UploadSuccessMessageData();

        Gson gson = new Gson();
        String data = gson.toJson(homeworkUploadInfo);

        messageInfo.setJsonData(data);
        messageInfo.setType(UploadSuccessMessageData.TYPE_IMAGE);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                5003, messageInfo));
        finish();
    }

    /**
     * Chooses the message shown for a failed upload, tracks it, and for most codes asks the
     * subclass to show its dialog. Unknown codes keep the generic upload-failed text. For example,
     * code 5007 tracks "network_anomaly" with "error_message=5007_" plus the connect-error text.
     */
    private String handleUploadError(int errorCode, String homeworkId) {
        String errorMessage = getString(R.string.student_upload_photo_false);
        switch (errorCode) {
        case 1003:
            errorMessage = getString(R.string.student_error_no_network);
            trackUploadEvent("network_not_connected",
                    "error_message=" + errorCode + "_" + errorMessage);
            showFailedDailog(homeworkId, errorCode);
            break;
        case 4002:
            errorMessage = getString(R.string.student_error_no_sdcard);
            trackUploadEvent("pic_submit_fail",
                    "error_message=" + errorCode + "_" + errorMessage);
            break;
        case 5004:
            errorMessage = getString(R.string.student_error_file_not_found_pic);
            trackUploadEvent("file_missing",
                    "error_message=" + errorCode + "_" + errorMessage);
            break;
        case 5007:
            errorMessage = getString(R.string.student_error_network_connect);
            trackUploadEvent("network_anomaly",
                    "error_message=" + errorCode + "_" + errorMessage);
            showFailedDailog(homeworkId, errorCode);
            break;
        case 3001:
        case 3002:
        case 3003:
        case 3004:
            trackUploadEvent("pic_submit_fail",
                    "error_message=" + errorCode + "_" + errorMessage);
            showFailedDailog(homeworkId, errorCode);
            break;
        default:
            trackUploadEvent("pic_submit_fail",
                    "error_message=" + errorCode + "_" + errorMessage);
            showFailedDailog(homeworkId, errorCode);
            break;
        }
        return errorMessage;
    }

    /**
     * Nothing is sent for an empty path; only the no-picture toast appears. Otherwise the loading
     * dialog stays up until one of the observer callbacks dismisses it.
     */
    private void uploadImage(final String imagePath) {
        if (Utils.isStringEmpty(imagePath)) {
            BaseToast.getCustomToast(this,
                    getString(R.string.student_no_pic_tips),
                    Toast.LENGTH_SHORT, false).show();
            return;
        }

        showLoadingDialog();
        fileInfoList.clear();

        // Stays 0 if sizeOf throws IllegalArgumentException, and the upload continues with that
        // size.
        long imageSize = 0;
        try {
            imageSize = FileUtils.sizeOf(new File(imagePath));
        } catch (IllegalArgumentException e) {
        }
        StudentFileInfo fileInfo = new StudentFileInfo();
        fileInfo.setType(UploadSuccessMessageData.TYPE_IMAGE);

        fileInfo.setSize(imageSize);
        fileInfoList.add(fileInfo);

        List<String> imagesList = new ArrayList<String>();
        imagesList.add(imagePath);

        Gson gson = new Gson();
        String fileInfoJson = gson.toJson(fileInfoList);
        UploadPicApiParameter returnAnswerApiParameter = new UploadPicApiParameter(
                uploadRequestParameter, imagesList, fileInfoJson, 1);
        UploadRequestManager.request(returnAnswerApiParameter,
                new GetResourcesObserver() {
                    @Override
                    public void onResourcesCompleted(String requestId,
                            CompletedResource completedResource) {
                        if (completedResource != null) {
                            try {
                                Gson gson = new Gson();
                                // A malformed body, or a body that parses to null, throws here.
                                // The catch below then takes the failure path.
                                StudentUploadPicReturnData returnData = gson.fromJson(
                                        completedResource.getData(),
                                        StudentUploadPicReturnData.class);
                                String result = returnData.getResult();

                                // The constant is compared first, so a null result goes to the
                                // failure branch rather than throwing.
                                if ("success"
                                        .equals(result)) {

                                    dismissLoadingDialog(getString(R.string.student_upload_photo_success));

                                    String data = completedResource.getData();

                                    // The same payload is parsed a second time as
                                    // HomeworkUploadInfo. Its error code is forced to 0, and it is
                                    // re-serialized as the event's JSON data.
                                    HomeworkUploadInfo homeworkUploadInfo = GsonUtils
                                            .getGsson().fromJson(data,
                                                    HomeworkUploadInfo.class);
                                    homeworkUploadInfo.setErrorCode(0);

                                    UploadSuccessMessageData messageInfo = new UploadSuccessMessageData();

                                    Gson gson2 = new Gson();
                                    String data2 = gson2
                                            .toJson(homeworkUploadInfo);

                                    messageInfo.setJsonData(data2);
                                    messageInfo.setType(UploadSuccessMessageData.TYPE_IMAGE);
                                    EventCenterManager
                                            .asynSendEvent(new EventCenterManager.EventMessage(
                                                    5003,
                                                    messageInfo));

                                    finish();

                                } else {
                                    String errorMessage = returnData.getMessage();
                                    trackUploadEvent(
                                            "server_returns_exception",
                                            "error_message="
                                                    + completedResource
                                                            .getData());
                                    // The toast shows the server's own message; if that message is
                                    // empty, no toast is shown.
                                    dismissLoadingDialog(errorMessage);
                                    uploadFailedSendMessage();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                trackUploadEvent(
                                        "server_returns_exception",
                                        "error_message=" + e.getMessage());
                                dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                                uploadFailedSendMessage();
                            }
                        } else {
                            trackUploadEvent(
                                    "server_returns_exception",
                                    "error_message=completedResource为空");
                            dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                            uploadFailedSendMessage();

                        }
                        // Runs after every completion branch, even though each branch has already
                        // called finish.
                        reSetCurrentFailNum();
                    }

                    @Override
                    public void onResourcesError(String error, StatusMessage msg) {
                        // The status code selects the message; the error string is forwarded as
                        // the homework id for the failure dialog.
                        String errorMessage = handleUploadError(
                                msg.getStatusCode(), error);
                        dismissLoadingDialog(errorMessage);
                        uploadFailedSendMessage();
                    }

                    // Progress updates are ignored; the loading dialog has no progress display.
                    @Override
                    public void onProgress(int per, String file_name) {
                    }
                }, uploadRequestUrl);
    }

    /**
     * Every upload event is filed under "camera_component", with the error type as the event name.
     */
    private void trackUploadEvent(String errorType, String errorMessage) {
        TakePhotoStatisticsManager.onEvent(
                "camera_component", errorType,
                errorMessage);
    }

}
