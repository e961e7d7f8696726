/*
 * Collects local image paths from the camera, gallery or crop flow, shows them in a horizontal
 * strip and uploads them all in one request. onCreate reads the request URL, request parameter,
 * photo id, return type and crop flag from intent extras, and seeds imagePaths from saved state or
 * the intent. imageListView and uploadButton must be set before setupViews runs, because it and
 * refreshImageList use them directly. uploadImages sends the files with per-file size info; on a
 * "success" result it renames the uploaded files into the cache and posts event 5001. The screen
 * closes only when event 5000 reaches onHandleEvent.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.google.gson.Gson;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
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

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeWorkTakeImageActivity extends BaseActivity implements View.OnClickListener, HomeWorkTakeImageAdapter.DelImgListener, EventCenterManager.OnHandleEventListener {

    public static final String UPLOAD_SUCCESS_RETURN_DATA = "upload_success_return_data";

    private static final int ERROR_CODE_IMAGE_UPLOAD = 30101; //图片上传失败

    private static final int ERROR_CODE_IMAGE_DOWNLOAD = 30012; //图片下载失败

    private static final int ERROR_CODE_IMAGE_PARSE = 30205; //图片下载后，无法解析

    public static final int SKIP_FROM_PRIMARY = 1; //小学

    public static final int SKIP_FROM_MIDDLE = 2; //中学

    private static final int MAX_RETRY_COUNT = 5;//上传失败重试次数

    private static final int DEFAULT_MAX_IMAGE_COUNT = 3; //最多可拍照张数

    /**
     * Overwritten in onCreate by the "image_max_count" extra, and stays 3 when that extra is
     * absent.
     */
    protected int maxImageCount = DEFAULT_MAX_IMAGE_COUNT;

    private String uploadRequestUrl;//上传图片请求url

    private String uploadRequestParameter; //上传图片请求参数

    /**
     * 上传后，返回界面类型 SKIP_FROM_PRIMARY 或 SKIP_FROM_MIDDLE
     */
    private int skipFrom = SKIP_FROM_MIDDLE;

    private String photoId; //图片对应Id

    private boolean cropEnabled; //是否裁切

    /**
     * Ordered local file paths. moveImageToCache pairs index i here with the i-th entry of the
     * server's IMAGE array, so the order must not change between upload and response.
     */
    protected ArrayList<String> imagePaths = new ArrayList<String>();

    protected HorizontalListView imageListView;

    public HomeWorkTakeImageAdapter mAdapter;

    protected TextView uploadButton;

    private Dialog loadingDialog;

    /**
     * Reused across uploads and cleared before each build, so it holds exactly one entry per path
     * in imagePaths.
     */
    private List<StudentFileInfo> fileInfos = new ArrayList<StudentFileInfo>();


    /**
     * Shows the message as a toast only when it is non-empty, then hides the loading dialog if it
     * is showing. Passing "" only hides the dialog, which is what onHandleEvent does.
     */
    private void dismissLoadingDialog(String message) {

        if (!Utils.isStringEmpty(message)) {
            YQZYToast.getCustomToast(message).show();
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pushes the current paths to the adapter, and hides both the strip and the upload button when
     * the list is empty. It needs mAdapter, uploadButton and imageListView to be set, so it can
     * only run after onCreate and view setup.
     */
    private void refreshImageList() {
        mAdapter.refreshImageLists(imagePaths);

        if (imagePaths.size() == 0) {
            uploadButton.setVisibility(View.GONE);
            imageListView.setVisibility(View.GONE);
        } else {
            uploadButton.setVisibility(View.VISIBLE);
            imageListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any dialog that is still showing before creating a new one, so repeated uploads
     * never stack dialogs. It is made non-cancelable, so the back key cannot hide it while the
     * request is running.
     */
    private void showLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(HomeWorkTakeImageActivity.this,
                getString(R.string.student_upload_image_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * With at least one image, the back key hands off to the subclass's submitImages instead of
     * leaving. Only an empty list finishes straight away.
     */
    protected void handleBackPress() {

        if (imagePaths.size() > 0) {
            submitImages();

        } else {
            finish();
        }
    }

    protected abstract void submitImages();


    /**
     * The row height is a quarter of the screen width, e.g. 270 px on a 1080 px screen, which
     * matches the square cells the adapter builds. This activity registers as the delete listener,
     * so the adapter's delete button and its failed-decode path both reach deleteImage.
     */
    protected void setupViews() {
        ViewGroup.LayoutParams lp = imageListView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DeviceInfo.getScreenWidth() / 4;
        imageListView.setLayoutParams(lp);
        uploadButton.setOnClickListener(this);
        imageListView.setAdapter(mAdapter);
        mAdapter.setDelImageListener(this);
        refreshImageList();
    }

    @Override
    public void deleteImage(String img) {
        // ArrayList.remove(Object) removes only the first equal path, so a path added twice needs
        // two deletes.
        imagePaths.remove(img);
        StudentStatisticsManager.onEvent("camera_component", "pic_del_confirm");
        refreshImageList();
    }

    /**
     * 上传图片及对应文件描述
     */
    protected void uploadImages() {

        // An empty list only shows a toast; no dialog is shown and no request is started.
        if (imagePaths.size() == 0) {
            YQZYToast.getCustomToast(getString(R.string.student_no_pic_tips)).show();
            return;
        }

        showLoadingDialog();

        fileInfos.clear();
        for (String path : imagePaths) {
            long length = 0;
            // If sizeOf throws IllegalArgumentException, the size stays 0 and the file is still
            // listed, which keeps one info entry per path.
            try {
                length = FileUtils.sizeOf(new File(path));
            } catch (IllegalArgumentException e) {

            }
            StudentFileInfo info = new StudentFileInfo();
            info.setType(UploadSuccessMessageData.IMAGE_TYPE);
            info.setSize(length);
            fileInfos.add(info);
        }

        // The file infos go out as a JSON array string, together with the raw paths and skipFrom.
        final UploadPicApiParameter parameter = new UploadPicApiParameter(uploadRequestParameter, imagePaths,
                new Gson().toJson(fileInfos), skipFrom);

        StudentStatisticsManager.onEvent("camera_component", "pic_submit_begin");

        UploadRequestManager.request(parameter, new GetResourcesObserver() {

            @Override
            public void onProgress(int progress, String id) {

            }

            @Override
            public void onResourcesError(String jsonStr, StatusMessage message) {
                // The status code picks the toast text and, for some codes, also opens the
                // subclass's failure dialog.
                String errorTips = getUploadErrorMessage(message.getStatusCode(), jsonStr);

                dismissLoadingDialog(errorTips);

                //记录上传失败的错误日志
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(jsonStr, message.getStatusMessage(), false);
            }

            @Override
            public void onResourcesCompleted(String requestKey, CompletedResource completedResource) {
                // Any exception while parsing the response, including a missing result, falls to
                // the outer catch, which reports it and shows the generic failure toast.
                if (completedResource != null) {
                    try {
                        StudentUploadPicReturnData retData = new Gson().fromJson(completedResource.getData(),
                                StudentUploadPicReturnData.class);

                        // Only the exact string "success" counts. Any other result closes the
                        // dialog with the server's message and leaves the images as they are.
                        if ("success".equals(retData.getResult())) {
                            try {
                                // The files.IMAGE array is read separately with org.json. A
                                // failure here is only printed, so the success event below is
                                // still sent.
                                JSONObject jobj = new JSONObject(completedResource.getData());
                                JSONObject jObjFile = jobj.optJSONObject("files");
                                JSONArray jArray = jObjFile.optJSONArray("IMAGE");

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.optJSONObject(i);
                                    String url = jObject.optString("url");

                                    moveImageToCache(url, i);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // On success the loading dialog stays up; it is closed later, when
                            // event 5000 arrives.
                            UploadSuccessMessageData uploadSuccessMessageData = new UploadSuccessMessageData();
                            uploadSuccessMessageData.setJsonData(completedResource.getData());
                            uploadSuccessMessageData.setId(photoId);
                            uploadSuccessMessageData.setType(UploadSuccessMessageData.IMAGE_TYPE);
                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001,
                                    uploadSuccessMessageData));

                        } else {
                            String errorTips = retData.getMessage();
                            reportEvent("server_returns_exception", "error_message=" + completedResource.getData());

                            dismissLoadingDialog(errorTips);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        reportEvent("server_returns_exception", "error_message=" + e.getMessage());
                        dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                    }
                } else {
                    reportEvent("server_returns_exception", "error_message=completedResource为空");

                    dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                }

                // Runs after every completed response whatever its result, so the log call and the
                // subclass's fail-counter reset happen even when the result was not "success".
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(requestKey, "", true);
                reSetCurrentFailNum();
            }

        }, uploadRequestUrl);

    }

    /**
     * Only imagePaths is written to outState; onCreate rebuilds the other fields from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("saved_image_paths", imagePaths);
    }

    protected abstract void reSetCurrentFailNum();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored, and so are request codes not listed below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10101: // 相册选图
                    if (null != intent && null != intent.getData()) {

                        // With cropping on, nothing is added in this branch; the image is added
                        // only when a result arrives under 10102.
                        if (cropEnabled) {
                            PictureClipManager.getInstance().cropImage(this, Utils.getData(this, intent.getData()),
                                    0);

                        } else {
                            // Without cropping, the picked file goes through
                            // BitmapUtils.uploadImgPre and the path it returns is stored. An empty
                            // returned path is dropped by addImagePath.
                            String picPath = Utils.getImageAbsolutePath(this, intent.getData());

                            if (TextUtils.isEmpty(picPath)) {
                                YQZYToast.getCustomToast("\u56fe\u7247\u83b7\u53d6\u5931\u8d25,\u8bf7\u91cd\u8bd5").show();
                            } else {
                                String newpath = BitmapUtils.uploadImgPre(this, picPath, "camera_component");
                                addImagePath(newpath);
                            }
                        }

                    } else {
                        YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
                    }

                    break;

                case 10100: // 拍照

                    String cameraImagePath;

                    if (cropEnabled) {
                        PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance()
                                .getCameraUri(), 0);
                    } else {

                        // The camera path is taken from PictureClipManager, because this branch
                        // does not read the result intent.
                        cameraImagePath = PictureClipManager.getInstance().getmCameraPath();
                        if (TextUtils.isEmpty(cameraImagePath)) {
                            YQZYToast.getCustomToast("\u56fe\u7247\u83b7\u53d6\u5931\u8d25,\u8bf7\u91cd\u8bd5").show();
                        } else {
                            String newpath = BitmapUtils.uploadImgPre(this, cameraImagePath, "camera_component");
                            addImagePath(newpath);
                        }
                    }

                    break;

                case 10102: //需要的裁切结果

                    // The cropped path is added as is, without the uploadImgPre step used in the
                    // other two branches.
                    String clipPath = PictureClipManager.getInstance().getPictureClipPath();
                    if (TextUtils.isEmpty(clipPath)) {
                        YQZYToast.getCustomToast("\u56fe\u7247\u83b7\u53d6\u5931\u8d25,\u8bf7\u91cd\u8bd5").show();
                    } else {
                        addImagePath(clipPath);
                    }

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        maxImageCount = getIntent().getIntExtra("image_max_count", DEFAULT_MAX_IMAGE_COUNT);

        uploadRequestUrl = getIntent().getStringExtra("upload_request_url");

        uploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");

        photoId = getIntent().getStringExtra("photo_id");

        skipFrom = getIntent().getIntExtra("skip_from", SKIP_FROM_MIDDLE);

        cropEnabled = getIntent().getBooleanExtra("isCrop", false);

        // Saved state wins over the "image_url_list" extra, so additions and deletions made before
        // the activity is recreated are kept. A missing or empty list leaves imagePaths empty.
        ArrayList<String> tmpList = null != savedInstanceState
                ? savedInstanceState.getStringArrayList("saved_image_paths")
                : getIntent().getStringArrayListExtra("image_url_list");
        if (null != tmpList && tmpList.size() > 0) {
            imagePaths.addAll(tmpList);
        }

        // Registered here and removed in onDestroy, so event 5000 can close this screen only while
        // it exists.
        EventCenterManager.addEventListener(5000, this);

        // The adapter is created here but attached to the list only in setupViews.
        mAdapter = new HomeWorkTakeImageAdapter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventCenterManager.deleteEventListener(5000, this);

    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Event 5000 closes the loading dialog without a toast and finishes the activity.
        if (message.mEvent == 5000) {
            dismissLoadingDialog("");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reportEvent(String eventName, String value) {
        StudentStatisticsManager.onEvent("camera_component", eventName, value);
    }

    /**
     * Starts from the generic failure text and replaces it only for codes that have a more
     * specific message; every branch reports a statistics event. Codes 1003, 3001–3004, 5007 and
     * any unlisted code also open the subclass's failure dialog with jsonStr, while 4002 and 5004
     * only change the text. For example, 3002 keeps the generic text, reports pic_submit_fail and
     * shows the dialog.
     */
    private String getUploadErrorMessage(int statuCode, String jsonStr) {

        String errorTips = getString(R.string.student_upload_photo_false);

        switch (statuCode) {
            case 1003:
                errorTips = getString(R.string.student_error_no_network);
                reportEvent("network_not_connected", "error_message=" + statuCode + "_" + errorTips);

                showFailedDailog(jsonStr, statuCode);
                break;

            case 3001:
            case 3002:
            case 3003:
            case 3004:
                reportEvent("pic_submit_fail", "error_message=" + statuCode + "_" + errorTips);
                showFailedDailog(jsonStr, statuCode);
                break;

            case 4002:
                errorTips = getString(R.string.student_error_no_sdcard);
                reportEvent("pic_submit_fail", "error_message=" + statuCode + "_" + errorTips);
                break;

            case 5004:
                errorTips = getString(R.string.student_error_file_not_found_pic);
                reportEvent("file_missing", "error_message=" + statuCode + "_" + errorTips);
                break;

            case 5007:
                errorTips = getString(R.string.student_error_network_connect);
                reportEvent("network_anomaly", "error_message=" + statuCode + "_" + errorTips);

                showFailedDailog(jsonStr, statuCode);
                break;

            default:
                reportEvent("pic_submit_fail", "error_message=" + statuCode + "_" + errorTips);
                showFailedDailog(jsonStr, statuCode);

                break;
        }

        return errorTips;
    }

    protected abstract void showFailedDailog(final String requestKey, final int errorCode);

    private void addImagePath(String newPath) {

        String uploadmessage = "url = " + newPath;

        // Empty paths are not added, but the strip is refreshed either way.
        if (!Utils.isStringEmpty(newPath)) {
            imagePaths.add(newPath);

            StudentStatisticsManager.onEvent("camera_component", "pic_add_sucess");

        }
        refreshImageList();
    }

    /**
     * 将已上传的本地图片移入缓存目录，以url路径的md5命名
     */
    private void moveImageToCache(String url, int index) {
        if (null == url) {
            return;
        }
        String imageKey = Utils.md5(Uri.parse(url).getPath());
        File tmpCacheFile = CacheManager.getInstance().getTmpDirectory();

        if (null != tmpCacheFile) {
            File to = new File(tmpCacheFile, imageKey);

            File from = new File(imagePaths.get(index));
            // renameTo can fail, for example across file systems. In that case the entry keeps its
            // old path; otherwise it now points at the cached file.
            boolean success = from.renameTo(to);

            if (success) {
                imagePaths.set(index, to.getAbsolutePath());
            }
        }
    }

}
