/*
 * An abstract base screen that gathers photos and uploads them together. Image paths come from the
 * launching Intent and from camera, gallery or crop results. They are shown in a horizontal list
 * through the adapter and sent with a JSON array of per-file sizes. Subclasses must assign
 * imageListView and addImageButton and then call setupViews. They also supply the exit prompt and
 * the upload error and finish hooks. A successful upload is broadcast as event 5001, and receiving
 * event 5000 closes the loading dialog and finishes the screen.
 */
package com.sybelio.library.takephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.takephoto.statistics.TakePhotoStatisticsManager;
import com.sybelio.library.takephoto.utils.TakePhotoDialog;
import com.sybelio.library.takephoto.utils.TakePhotoToast;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class HomeWorkTakeImageActivity extends MyBaseActivity implements View.OnClickListener,
        HomeWorkTakeImageAdapter.DelImgListener, EventCenterManager.OnHandleEventListener {

    private static final int UPLOAD_ERROR_CODE_A = 30101; // 错误码
    private static final int UPLOAD_ERROR_CODE_B = 30012; // 错误码
    private static final int UPLOAD_ERROR_CODE_C = 30205; // 错误码
    private static final int MIN_IMAGE_COUNT = 5;
    private static final int DEFAULT_IMAGE_MAX_COUNT = 3; // 最大拍照数
    public static final String UPLOAD_SUCCESS_RETURN_DATA = "upload_success_return_data";//上传数据返回data

    /**
     * Starts at 3 and is replaced in onCreate by the image_max_count extra, using the same
     * default.
     */
    protected int maxImageCount = DEFAULT_IMAGE_MAX_COUNT; // 最大拍照数
    /**
     * Shared list that drives this screen. It is seeded from the Intent, grown by addImage, shrunk
     * by deleteImage and handed to both the adapter and the upload request. Its emptiness decides
     * list visibility, back-press behaviour and whether uploadImages proceeds.
     */
    protected ArrayList<String> imagePaths = new ArrayList<String>(); // 保存拍照图片地址列表

    /**
     * Created in onCreate, so setupViews and refreshImageViews can only run after super.onCreate.
     */
    public HomeWorkTakeImageAdapter mAdapter;

    protected HorizontalListView imageListView;
    protected TextView addImageButton;

    private Dialog loadingDialog;

    private String uploadUrl;
    private String uploadParameter;
    private String photoId;


    /**
     * Rebuilt on each upload with one entry per image path, in the same order as imagePaths.
     */
    private List<StudentFileInfo> fileInfos = new ArrayList<StudentFileInfo>();
    /**
     * Defaults to 2 (middle) unless the skip_from extra says otherwise. It is only forwarded to
     * the upload parameter.
     */
    private int skipFrom = 2;   //初级中级来源区分    2，中级1:初级
    public static final int SKIP_FROM_PRIMARY = 1; //初级跳转
    public static final int SKIP_FROM_MIDDLE = 2; //中级跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxImageCount = getIntent().getIntExtra("image_max_count", DEFAULT_IMAGE_MAX_COUNT);

        uploadUrl = getIntent().getStringExtra("upload_request_url");
        uploadParameter = getIntent().getStringExtra("upload_request_parameter");
        photoId = getIntent().getStringExtra("photo_id");
        skipFrom = getIntent().getIntExtra("skip_from", SKIP_FROM_MIDDLE);

        // getStringArrayListExtra returns null when the extra is absent, hence the null check
        // before copying preselected paths.
        ArrayList<String> url = getIntent().getStringArrayListExtra("image_url_list");
        if (url != null && url.size() > 0) {
            imagePaths.addAll(url);
        }
        // Registration for event 5000 is paired with deleteEventListener in onDestroy.
        EventCenterManager.addEventListener(5000, this);
        mAdapter = new HomeWorkTakeImageAdapter(HomeWorkTakeImageActivity.this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示提交对话框
     */
    private void showLoadingDialog() {
        // Dismisses any dialog still showing before the field is overwritten, so a repeated call
        // cannot leave an earlier dialog on screen with no reference to close it.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = TakePhotoDialog.getLoadingDialog(HomeWorkTakeImageActivity.this,
                getString(R.string.student_upload_image_loading));
        // Not cancelable, so the user cannot dismiss it mid-upload. It closes only through
        // hideLoadingWithToast.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideLoadingWithToast(String msg) {
        // An empty message skips the toast, which lets onHandleEvent pass "" just to close the
        // dialog.
        if (!Utils.isStringEmpty(msg)) {
            TakePhotoToast.getCustomToast(msg).show();
        }

        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pushes the current list to the adapter, then hides both the list and the add button when
     * there are no images, and shows both otherwise.
     */
    private void refreshImageViews() {
        mAdapter.refreshImageLists(imagePaths);
        if (imagePaths.size() == 0) {
            addImageButton.setVisibility(View.GONE);
            imageListView.setVisibility(View.GONE);
        } else {
            addImageButton.setVisibility(View.VISIBLE);
            imageListView.setVisibility(View.VISIBLE);
        }
    }

    protected void handleBack() {
        if (imagePaths.size() > 0) {
            showExitConfirm();
        } else {
            HomeWorkTakeImageActivity.this.finish();
        }
    }

    protected abstract void showExitConfirm();

    /**
     * 初始化布局
     */
    protected void setupViews() {
        // Assumes imageListView already has layout params. The height is a quarter of the screen
        // width, so a 1080 px wide screen gives 270 px.
        ViewGroup.LayoutParams lParams = imageListView.getLayoutParams();
        lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lParams.height = DeviceInfo.getScreenWidth() / 4;
        imageListView.setLayoutParams(lParams);

        addImageButton.setOnClickListener(this);
        imageListView.setAdapter(mAdapter);
        mAdapter.setDelImageListener(this);

        refreshImageViews();
    }

    @Override
    public void deleteImage(String imagePath) {
        // ArrayList.remove(Object) drops only the first equal entry, so a duplicated path keeps
        // its other copies.
        imagePaths.remove(imagePath);// 删除图片
        TakePhotoStatisticsManager.onEvent("camera_component", "pic_del_confirm");
        refreshImageViews();
    }

    protected void uploadImages() {
        if (imagePaths.size() == 0) {
            TakePhotoToast.getCustomToast(getString(R.string.student_no_pic_tips)).show();
            return;
        }

        showLoadingDialog();

        // The field is reused across uploads, so it is cleared to stop entries from an earlier
        // attempt being sent again.
        fileInfos.clear();
        for (String file : imagePaths) {
            long size = 0;
            try {
                // If sizeOf throws IllegalArgumentException, the entry is still added with size 0.
                size = FileUtils.sizeOf(new File(file));
            } catch (IllegalArgumentException e) {
            }
            StudentFileInfo studentFileInfo = new StudentFileInfo();
            studentFileInfo.setType(UploadSuccessMessageData.TYPE_PHOTO);
            studentFileInfo.setSize(size);
            fileInfos.add(studentFileInfo);
        }

        // Bundles the raw request parameter, the paths, the JSON array of {type, size} entries and
        // skipFrom. The JSON array lines up index by index with imagePaths.
        UploadPicApiParameter parameter = new UploadPicApiParameter(
                uploadParameter, imagePaths, new Gson().toJson(fileInfos), skipFrom);
        TakePhotoStatisticsManager.onEvent("camera_component", "pic_submit_begin");
        UploadRequestManager.request(parameter, new GetResourcesObserver() {
            @Override
            public void onResourcesError(String tag, StatusMessage errorMessage) {
                String message = getUploadErrorMessage(errorMessage.getStatusCode(), tag);
                hideLoadingWithToast(message);
            }

            @Override
            public void onResourcesCompleted(String status, CompletedResource completedResource) {
                // The response data is parsed. On a "success" result the loading dialog is left
                // showing, and it closes only when event 5000 arrives. Any other result shows the
                // server's message.
                if (completedResource != null) {
                    String resultMsg;
                    try {
                        // Malformed JSON or a null result object throws, and the catch below turns
                        // either case into the generic failure toast.
                        StudentUploadPicReturnData returnData = new Gson().fromJson(completedResource.getData(), StudentUploadPicReturnData.class);
                        if ("success".equals(returnData.getResult())) {
                            UploadSuccessMessageData uploadSuccessMessageData = new UploadSuccessMessageData();
                            uploadSuccessMessageData.setJsonData(completedResource.getData());
                            uploadSuccessMessageData.setId(photoId);
                            uploadSuccessMessageData.setType(UploadSuccessMessageData.TYPE_PHOTO);
                            // Sent asynchronously with photoId so the receiver can tell which
                            // photo slot was uploaded.
                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, uploadSuccessMessageData));
                        } else {
                            String commonMsg = returnData.getMessage();
                            returnData.getResult();
                            recordEvent("server_returns_exception", "error_message=" + completedResource.getData());
                            hideLoadingWithToast(commonMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recordEvent("server_returns_exception", "error_message=" + e.getMessage());
                        resultMsg = getString(R.string.student_upload_photo_false);
                        hideLoadingWithToast(resultMsg);
                    }
                } else {
                    recordEvent("server_returns_exception", "error_message=completedResource为空");
                    String resultMsg = getString(R.string.student_upload_photo_false);
                    hideLoadingWithToast(resultMsg);
                }
                // Runs after every completion branch (success, rejection, parse failure, null
                // resource), but not after onResourcesError.
                onUploadFinished();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        }, uploadUrl);
    }

    /**
     * Starts from the generic failure text and replaces it only for 5007, 4002, 5004 and 1003.
     * onUploadError is called for every status except 4002 and 5004. For example, status 1003
     * yields the no-network text, logs network_not_connected and calls onUploadError(tag, 1003).
     */
    private String getUploadErrorMessage(int status, String tag) {
        String message = getString(R.string.student_upload_photo_false);
        switch (status) {
            case 5007:
                message = getString(R.string.student_error_network_connect);
                recordEvent("network_anomaly", "error_message=" + status + "_" + message);//"网络连接异常"
                onUploadError(tag, status);
                break;

            case 4002:      //SD卡不存在
                message = getString(R.string.student_error_no_sdcard);
                recordEvent("pic_submit_fail", "error_message=" + status + "_" + message);
                break;

            case 5004://文件不存在
                message = getString(R.string.student_error_file_not_found_pic);
                recordEvent("file_missing", "error_message=" + status + "_" + message);
                break;

            case 1003:
                message = getString(R.string.student_error_no_network);
                recordEvent("network_not_connected", "error_message=" + status + "_" + message);
                onUploadError(tag, status);
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                recordEvent("pic_submit_fail", "error_message=" + status + "_" + message);
                onUploadError(tag, status);
                break;
            default:
                recordEvent("pic_submit_fail", "error_message=" + status + "_" + message);
                onUploadError(tag, status);
                break;
        }
        return message;
    }

    protected abstract void onUploadError(String tag, int errorCode);

    protected abstract void onUploadFinished();

    /**
     * Every statistics event from this class is filed under the camera_component category.
     */
    private void recordEvent(String eventName, String key) {
        TakePhotoStatisticsManager.onEvent("camera_component", eventName, key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so no toast is shown and the list is unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String url;
            switch (requestCode) {
                // Camera result: the captured file's path is read back from PictureClipManager
                // rather than from the Intent, and is prepared by uploadImgPre before being added.
                case 10100:
                    /** 拍照返回*/
                    String picturePath = PictureClipManager.getInstance().getmCameraPath();
                    if (TextUtils.isEmpty(picturePath)) {
                        YQZYToast.getCustomToast("图片获取失败,请重试").show();
                    } else {
                        url = BitmapUtils.uploadImgPre(this, picturePath, "camera_component");
                        addImage(url);
                    }
                    break;
                // Gallery result: the returned content URI is resolved to an absolute file path
                // before preparation.
                case 10101:
                    /**读取本地图片返回*/
                    if (null != data && data.getData() != null) {
                        picturePath = Utils.getImageAbsolutePath(this, data.getData());
                        if (TextUtils.isEmpty(picturePath)) {
                            YQZYToast.getCustomToast("图片获取失败,请重试").show();
                        } else {
                            url = BitmapUtils.uploadImgPre(this, picturePath, "camera_component");
                            addImage(url);
                        }
                    } else {
                        YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
                    }
                    break;
                // Crop result: here the prepared url is checked for emptiness, not the source
                // path.
                case 10102:
                    picturePath = PictureClipManager.getInstance().getPictureClipPath();
                    url = BitmapUtils.uploadImgPre(this, picturePath, "camera_component");
                    if(TextUtils.isEmpty(url)){
                        YQZYToast.getCustomToast("图片获取失败,请重试").show();
                    }else{
                        addImage(url);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty url is not added, but the views are still refreshed.
     */
    private void addImage(String url) {
        String msg = "url = " + url;
        if (!Utils.isStringEmpty(url)) {
            imagePaths.add(url);
            TakePhotoStatisticsManager.onEvent("camera_component", "pic_add_sucess");
        }
        refreshImageViews();
    }

    @Override
    public void onBackPressed() {
        // Back presses go through handleBack, so a non-empty list triggers the subclass's exit
        // prompt instead of closing.
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate.
        EventCenterManager.deleteEventListener(5000, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // Only event 5000 closes the screen, and the loading dialog is closed first so it is not
        // left attached to a finishing activity.
        if (event.mEvent == 5000) {
            hideLoadingWithToast("");
            HomeWorkTakeImageActivity.this.finish();
        }
    }

    /**
     * Without the super call the base view-state saving is skipped. imagePaths is not saved
     * either, so after recreation the list comes back only from the launching Intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

}
