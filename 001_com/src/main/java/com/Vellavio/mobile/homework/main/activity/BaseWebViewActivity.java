/*
 * Base screen for pages shown in a CommonWebView. Subclasses build the layout and assign webView
 * in initContent, after which onCreate attaches the JS bridge and the local-JS listener. A
 * file-upload request from the page is held in one of two callbacks while a dialog offers camera
 * or gallery. Either choice goes through PictureClipManager's crop step, and the crop result in
 * onActivityResult answers the held callback with the file Uri. Cancelling, a refused camera
 * permission or a missing SD card answer null instead.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.manager.PictureClipManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.webkit.CommonJsCallNativeInterface;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.hydra.IValueCallback;

import java.io.File;

/**
 * Several bridge callbacks have empty bodies here and do nothing unless a subclass overrides them.
 */
public abstract class BaseWebViewActivity extends MyBaseActivity
        implements CommonJsCallNativeInterface.CommonJsCallNativeFunction, OnLocalJsCallBack {
    protected CommonWebView webView;
    protected String pageTitle;
    protected String currentUrl = "";
    protected String firstUrl;
    protected boolean pageFinished;
    /**
     * Pending single-file upload request from the page; while it is non-null, new single-file
     * requests are ignored until it is answered and cleared.
     */
    private IValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-file request. When both callbacks are set, cancelUploadCallback and the crop
     * result answer the single-file one first.
     */
    private IValueCallback<Uri[]> uploadCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YrLogger.e("CommomWebView", "onCreate");
        // initContent must assign webView; if it does not, the bridge and listener are skipped and
        // only an error is logged.
        initContent(savedInstanceState);
        if (null != webView) {
            webView.addJavascriptInterface(new CommonJsCallNativeInterface(this));
            webView.setOnLocalJsCallBackListener(this);
        } else {
            YrLogger.e("CommomWebView", "WebView not init");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void initContent(Bundle savedInstanceState);

    @Override
    public void canShowDialog() {

    }

    public void onPageStarted(String currentUrl) {

    }

    @Override
    public void logEvent(String eventCategory, String eventId) {
        StudentStatisticsManager.onEvent(eventCategory, eventId);
    }

    @Override
    public void openCustomService(String name) {

    }

    @Override
    public void startPhoneIdentify(String phone_name) {

    }

    @Override
    public void exitService() {
        // runOnUiThread lets this be called from any thread, and the isFinishing check avoids
        // posting a finish for an activity already closing.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseWebViewActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void setCustomServiceParams(String name, String encr_phone, String phone) {

    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadMsg, String acceptType) {
        // A request that arrives while another is pending is ignored, so the dialog is not opened
        // twice.
        if (uploadCallback == null) {
            uploadCallback = uploadMsg;
            showImagePickerDialog();
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> uploadMsgs) {
        if (uploadCallbacks == null) {
            uploadCallbacks = uploadMsgs;
            showImagePickerDialog();
        }
    }

    private void showImagePickerDialog() {
        // The picker appears only when external storage is mounted. Otherwise isSdCardMounted
        // shows a toast and the page is answered with null.
        if (isSdCardMounted()) {
            String[] selector = new String[] {"拍照", "上传图片"};
            android.app.AlertDialog dialog = new AlertDialog.Builder(BaseWebViewActivity.this)
                    .setItems(selector, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Code 10005 ties this check to onRequestPermissionsResult;
                                    // when permission is not yet held, the camera opens only from
                                    // there.
                                    if (PermissionUtils.checkPermissions(BaseWebViewActivity.this,
                                            new String[] {Manifest.permission.CAMERA},
                                            10005)) {
                                        openCamera();
                                    }
                                    break;
                                case 1:
                                    openGallery();
                                    break;
                            }
                        }
                    }).create();
            // Only cancelling the dialog answers null; choosing an item leaves the callback
            // pending for onActivityResult.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelUploadCallback();
                }
            });
            // On a finishing activity the dialog is not shown, and the callback then stays
            // pending.
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            cancelUploadCallback();
        }
    }

    /**
     * Answers the pending chooser with null so the page can open it again. When both callbacks are
     * set, the single-file one takes precedence.
     */
    private void cancelUploadCallback() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(null);
            uploadCallbacks = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only when the first permission is CAMERA and its result is
        // PERMISSION_GRANTED; empty arrays count as refused.
        if (requestCode == 10005
                && permissions.length > 0 && grantResults.length > 0
                && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            StudentToast.getCustomToastDefault("请先给示例应用相机权限！").show();
            // The toast shows whenever the check fails, but the pending upload is cleared only for
            // the camera code 10005.
            if (requestCode == 10005) {
                cancelUploadCallback();
            }
        }
    }

    /**
     * 判断手机是否有SD卡。
     * 
     * @return 有SD卡返回true，没有返回false。
     */
    public boolean isSdCardMounted() {
        // Compares against MEDIA_MOUNTED only, so a card reported as MEDIA_MOUNTED_READ_ONLY
        // counts as absent.
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mounted) {
            StudentToast.getResToastDefault(R.string.main_no_sd_card).show();
        }
        return mounted;
    }

    private void openCamera() {
        PictureClipManager.getInstance().openCamera(this);
    }

    private void openGallery() {
        PictureClipManager.getInstance().openGallery(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Per the inline notes, 100 is camera, 101 is gallery and 102 is crop. Camera and gallery
        // both feed cropImage, and only the crop result answers the page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) { // 调用相机拍照
                PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getPhotoUri(), 0);
            } else if (requestCode == 101) { // 直接从相册获取
                if (intent != null) {
                    // The gallery Uri is turned into a file path before cropping.
                    PictureClipManager.getInstance().cropImage(this, Utils.getPathFromUri(this, intent.getData()), 0);
                } else {
                    cancelUploadCallback();
                }
            } else if (requestCode == 102) { // 裁剪
                // The cropped file's Uri goes as one value to the single callback, or as a
                // one-element array to the multi callback.
                Uri result = Uri.fromFile(new File(PictureClipManager.getInstance().getCropPath()));
                if (result != null) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    } else if (uploadCallbacks != null) {
                        uploadCallbacks.onReceiveValue(new Uri[] {result});
                        uploadCallbacks = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            cancelUploadCallback();
        }
        // super runs after this handling, so base classes also see every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public String provideInitParams() {
        // Hands the page its initial params: here just currentUrl, which starts as an empty
        // string.
        return currentUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}
