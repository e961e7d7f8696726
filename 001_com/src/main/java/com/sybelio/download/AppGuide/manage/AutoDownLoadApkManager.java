/*
 * Fetches information about a companion app from a server and either downloads its APK silently in
 * the background or guides the user through download and install with a dialog supplied by the
 * caller. One shared instance holds the state for both paths: the latest server info, the running
 * DownloadTask, the auto flag, the activity, the dialog and the downloaded file.
 * getDownLoadAppData starts the silent prefetch, and installCheck starts the user-driven flow.
 * DownloadTask reports back through onProgress, onResourcesCompleted and onResourcesError. A
 * finished file is checked against the server MD5 before its URL is stored under "guide_app_url",
 * which marks the verified cached package.
 */
package com.sybelio.download.AppGuide.manage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.request.AppDownLoadInfo;
import com.sybelio.download.AppGuide.request.AppDownLoadInfoApiParameter;
import com.sybelio.download.AppGuide.request.AppDownLoadInfoApiResponseData;
import com.sybelio.download.AppGuide.request.AppGuideDataParser;
import com.sybelio.download.AppGuide.request.AppGuideRequest;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.framework.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passed to DownloadTask as its observer, so this one instance receives the progress, completion
 * and error callbacks for the single active download.
 */
public class AutoDownLoadApkManager implements GetResourcesObserver {

    /**
     * Created lazily and shared by all callers, so a silent prefetch and a user-driven download
     * overwrite the same mIsAuto, mDownloadTask and mAppDownLoadInfo.
     */
    private static AutoDownLoadApkManager mUpdateManager = null;

    /**
     * Latest server info; isSameMD5 compares against its MD5, so it must be set before a download
     * completes or verification fails.
     */
    private AppDownLoadInfo mAppDownLoadInfo;

    private YrLogger mYrLogger = new YrLogger("AutoDownLoadApkManager");

    private String mErrorInfo = "";

    /**
     * Non-null while a download runs; downApkUrl starts a task only when this is null.
     */
    private DownloadTask mDownloadTask = null;

    /**
     * True for background downloads: progress is not shown, completion only records the URL, and
     * errors open no dialog.
     */
    private boolean mIsAuto;

    private OperateDialog operateDialog;

    private Activity mActivity;

    private String mModule;

    /**
     * File from the latest user-driven download; install(String) reads it, so onResourcesCompleted
     * must set it first.
     */
    private File mFile;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AutoDownLoadApkManager getInstance() {
        if (mUpdateManager == null) {
            mUpdateManager = new AutoDownLoadApkManager();
        }
        return mUpdateManager;
    }

    private void setAuto(boolean auto) {
        mIsAuto = auto;
    }

    /**
     * Cancels the task and drops the reference, so the next downApkUrl call can start a fresh
     * download.
     */
    public void cleanDownLoad() {
        if (null != mDownloadTask) {
            mDownloadTask.cancel(true);
            mDownloadTask = null;
        }
    }

    public void clearUpdateInfo() {
        mErrorInfo = "";
        mAppDownLoadInfo = null;
    }

    /**
     * Called from the dialog UI; it only sends an analytics event tagged with the current module.
     */
    public void dialogCancel() {
        logEvent("download_recommend_dialog_cancel", "");
    }

    public void dialogComfirm() {
        logEvent("download_recommend_dialog_comfirm", "");
    }

    /**
     * 下载apk
     */
    public void downApkUrl(String url, boolean isAuto) {
        mYrLogger.i("downApkUrl");
        setAuto(isAuto);
        // Removes any cached copy of this URL from both caches, so the download starts from an
        // empty file rather than a stale one.
        File apkFile = CacheResource.getInstance().getCacheFile(url);
        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }

        apkFile = CacheManager.getInstance().getCacheFile(url, false);
        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }

        // In auto mode the previously recorded package is also deleted, because this download
        // replaces it.
        if (isAuto) {
            String localurl = SharedPreferencesManager.getString("shared_preferences_set",
                    "guide_app_url", "");
            apkFile = CacheResource.getInstance().getCacheFile(localurl);
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
        }

        // Only one download runs at a time; if a task exists, the call still deletes the cached
        // files but starts nothing new.
        if (mDownloadTask == null) {
            mDownloadTask = new DownloadTask(this);
            mDownloadTask.execute(new String[] { url });
            logEvent("download_recommend_start", "");
        }
    }

    public AppDownLoadInfo getAppDownLoadInfo() {
        return mAppDownLoadInfo;
    }

    /**
     * Silent prefetch: asks the server for the current package info and downloads in auto mode
     * only when the conditions below hold.
     */
    public synchronized void getDownLoadAppData(final String module) {
        initModule(module);
        AppGuideRequest<AppDownLoadInfoApiParameter, AppDownLoadInfoApiResponseData> appGuideRequest = new AppGuideRequest<AppDownLoadInfoApiParameter, AppDownLoadInfoApiResponseData>(
                ParamsConfig.getRequestUrl(), new AppGuideDataParser(), new ApiListener() {

                    @Override
                    public void onApiError(int version) {
                        // Clearing the info on error makes any later isSameMD5 check fail until a
                        // response arrives.
                        AutoDownLoadApkManager.this.mAppDownLoadInfo = null;
                    }

                    @Override
                    public void onApiCompleted(ApiResponseData responseData) {
                        mYrLogger.i("onApiCompleted");
                        if (responseData == null) {
                            return;
                        }

                        if (responseData instanceof AppDownLoadInfoApiResponseData) {
                            AppDownLoadInfoApiResponseData appResponseData = (AppDownLoadInfoApiResponseData) responseData;
                            setAppDownLoadInfo(appResponseData.getAppDownLoadInfo());
                            mErrorInfo = "";

                            if (mAppDownLoadInfo != null) {
                                // Requires Wi-Fi and enough free space: the available size is
                                // divided by 1024 twice and compared with 15, so 20971520 gives 20
                                // and passes, while 10485760 gives 10 and stops here.
                                if (NetworkUtils.isUsingWifiNetwork(ContextProvider.getApplicationContext())
                                        && (Utils.getSDCARDAvailableSize() / 1024) / 1024 >= 15) {
                                    if (Utils.checkApkExist(ContextProvider.getApplicationContext(),
                                            ParamsConfig.getPkgName())) {
                                        // 已经安装，不下载
                                        mYrLogger.i("onApiCompleted " + "已经安装 不下载");
                                        return;
                                    } else {
                                        String localurl = SharedPreferencesManager.getString(
                                                "shared_preferences_set",
                                                "guide_app_url", "");
                                        mYrLogger.i("onApiCompleted url=" + mAppDownLoadInfo.getUrl());
                                        mYrLogger.i("onApiCompleted localurl=" + localurl);
                                        // A server URL equal to the recorded one means the package
                                        // has not changed, so it is fetched again only if the
                                        // cached file has disappeared.
                                        if (Utils.isStringEquals(mAppDownLoadInfo.getUrl(), localurl)) {
                                            File apkFile = CacheResource.getInstance().getCacheFile(
                                                    mAppDownLoadInfo.getUrl());
                                            if (apkFile != null && apkFile.exists()) {
                                                // 已经存在
                                                mYrLogger.i("onApiCompleted " + "最新版并且 文件没有被删除 不下载");
                                                return;
                                            } else {
                                                // apk不存在
                                                mYrLogger.i("onApiCompleted " + "最新版文件被删除");
                                                downApkUrl(mAppDownLoadInfo.getUrl(), true);
                                            }
                                        } else {
                                            // 需要更新，下载apk
                                            mYrLogger.i("onApiCompleted " + "最新版  下载");
                                            // A different URL means the server offers a new
                                            // package, so it is downloaded in auto mode.
                                            downApkUrl(mAppDownLoadInfo.getUrl(), true);
                                        }
                                    }

                                } else {
                                    mYrLogger.i("onApiCompleted " + "非WiFi且SD小于5M不下载");
                                    return;
                                }
                            }
                        }
                    }
                });
        appGuideRequest.request(new AppDownLoadInfoApiParameter(), false);
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void initModule(String module) {
        mModule = module;
    }

    /**
     * Installs only when mFile matches the server MD5. On a match, an older recorded package under
     * a different URL is deleted from both caches and url becomes the recorded one. On a mismatch,
     * the file is deleted and a toast is shown. mFile must be non-null.
     */
    public void install(String url) {
        if (isSameMD5(mFile.getAbsolutePath())) {
            // 存储标记，本地有相同的安装包
            String localurl = SharedPreferencesManager.getString("shared_preferences_set",
                    "guide_app_url", "");

            if (!Utils.isStringEquals(localurl, url)) {
                File apkFile = CacheResource.getInstance().getCacheFile(localurl);
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }

                apkFile = CacheManager.getInstance().getCacheFile(localurl, false);
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
            }

            SharedPreferencesManager.putString("shared_preferences_set",
                    "guide_app_url", url);

            install(mFile);
        } else {
            Toast.makeText(mActivity, "下载的应用包不一致", Toast.LENGTH_LONG).show();
            mFile.delete();
        }
    }

    public void installCheck(Activity activity, final String module, OperateDialog dialog) {
        initModule(module);

        // The dialog is mandatory because showDialog and the download callbacks call it without
        // further checks in several places.
        if (dialog == null) {
            throw new RuntimeException("operateDialog can't be null!!");
        } else {
            operateDialog = dialog;
        }
        mActivity = activity;

        // If the app is installed, it is launched; any exception from building or starting the
        // launch intent is printed and swallowed.
        if (Utils.checkApkExist(ContextProvider.getApplicationContext(), ParamsConfig.getPkgName())) {
            // 已经安装，直接启动
            try {
                PackageManager manager = ContextProvider.getApplicationContext().getPackageManager();
                Intent mainIntent = new Intent();
                mainIntent = manager.getLaunchIntentForPackage(ParamsConfig.getPkgName());
                ContextProvider.getApplicationContext().startActivity(mainIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the request ends in showDialog on both success and error, so the user
            // always gets a dialog. After an error, the previous mAppDownLoadInfo is left
            // unchanged.
            AppGuideRequest<AppDownLoadInfoApiParameter, AppDownLoadInfoApiResponseData> appGuideRequest = new AppGuideRequest<AppDownLoadInfoApiParameter, AppDownLoadInfoApiResponseData>(
                    ParamsConfig.getRequestUrl(), new AppGuideDataParser(), new ApiListener() {

                        @Override
                        public void onApiError(int version) {
                            showDialog();
                        }

                        @Override
                        public void onApiCompleted(ApiResponseData responseData) {
                            mYrLogger.i("onApiCompleted");
                            if (responseData == null) {
                                return;
                            }

                            if (responseData instanceof AppDownLoadInfoApiResponseData) {
                                AppDownLoadInfoApiResponseData appResponseData = (AppDownLoadInfoApiResponseData) responseData;
                                setAppDownLoadInfo(appResponseData.getAppDownLoadInfo());
                                showDialog();
                            }
                        }
                    });

            appGuideRequest.request(new AppDownLoadInfoApiParameter(), false);
        }
    }

    /**
     * 判断md5是否和本地apk一致
     */
    public boolean isSameMD5(String path) {
        // An empty path can never match.
        if (Utils.isStringEmpty(path)) {
            return false;
        }

        String apkMD5 = Utils.MD5File(path);
        // With no server info, infoMD5 stays empty and the check returns false: an empty computed
        // hash is rejected, and a non-empty one cannot equal it.
        String infoMD5 = "";
        if (getAppDownLoadInfo() != null) {
            infoMD5 = getAppDownLoadInfo().getMd5();
        }

        if (!Utils.isStringEmpty(apkMD5) && apkMD5.equals(infoMD5)) {
            return true;
        }

        return false;
    }

    /**
     * A non-empty error is wrapped as JSON under "etc", so "2002" becomes {"status_code":"2002"}.
     * A JSON failure is ignored and the event is sent without it.
     */
    public void logEvent(String op, String error) {
        mYrLogger.i("logEvent---- op=" + op + error + "error");
        Map<String, Object> additionals = new HashMap<String, Object>();
        if (!Utils.isStringEmpty(error)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status_code", "" + error);
                additionals.put("etc", jsonObject.toString());
            } catch (Exception e) {
            }
        }

        LogHandlerManager.onEvent(mModule, op, additionals);
    }

    @Override
    public void onProgress(int value, String url) {
        // Progress is forwarded to the dialog only in user mode.
        if (!mIsAuto) {
            if (operateDialog != null) {
                operateDialog.setProgress(value);
            }
        }
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource completedResource) {
        mYrLogger.i("onResourcesCompleted " + url);
        logEvent("download_recommend_complete", "");
        // In auto mode the URL is recorded only when the file exists and passes the MD5 check.
        // Both writes of "guide_app_url" in this class follow such a check.
        if (mIsAuto) {
            File apkFile = null;
            if (completedResource != null) {
                apkFile = completedResource.getCompleteFile();
            }
            // The task is released before the check, so a failed file does not block the next
            // download.
            cleanDownLoad();
            if (apkFile != null && apkFile.exists() && isSameMD5(apkFile.getAbsolutePath())) {
                SharedPreferencesManager.putString("shared_preferences_set",
                        "guide_app_url", url);
            } else {
                // 下载完成md5对不上，不需要记录，
                return;
            }
        } else {
            File apkFile = null;
            if (completedResource != null) {
                apkFile = completedResource.getCompleteFile();
            }
            // mFile is set before install(url), because that method reads the field rather than
            // taking the file.
            mFile = apkFile;
            if (apkFile != null && apkFile.exists()) {
                install(url);
            }

            // The task has already finished, so the reference is dropped without cancelling, which
            // lets a retry start.
            mDownloadTask = null;
            if (operateDialog != null) {
                operateDialog.closeProgressdialog();
            }
        }
    }

    @Override
    public void onResourcesError(String url, StatusMessage message) {
        String tishi = "";
        logEvent("download_recommend_error", message.getStatusCode() + "");
        mYrLogger.e("onResourcesError " + url + " " + message.getStatusCode());
        if (!mIsAuto) {
            // Each listed status code selects a string resource. Any other code leaves the text
            // empty, but the error dialog is still shown.
            switch (message.getStatusCode()) {
            case 2002:
                tishi = mActivity.getString(R.string.framework_update_space_notenough);
                break;
            case 2005:
                tishi = mActivity.getString(R.string.framework_update_donwload_ioexception);
                break;
            case 2007:
                tishi = mActivity.getString(R.string.framework_update_connection_timeout);
                break;
            case 2004:
                tishi = mActivity.getString(R.string.framework_src_file_not_found);
                break;
            }

            if (operateDialog != null) {
                operateDialog.closeProgressdialog();
                operateDialog.showErrorDialog(tishi);
            }
        }
        // Runs in both modes so that a later downApkUrl call can start a new task.
        cleanDownLoad();
    }

    public void setAppDownLoadInfo(AppDownLoadInfo appDownLoadInfo) {
        mAppDownLoadInfo = appDownLoadInfo;
    }

    /**
     * 弹出对话框
     */
    protected void showDialog() {
        // Returns only for a finishing activity; a null activity still lets the dialog logic run.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }

        String localurl = SharedPreferencesManager.getString("shared_preferences_set",
                "guide_app_url", "");
        File apkFile = CacheManager.getInstance().getCacheFile(localurl);

        // If the recorded package is still cached, the user is offered to install it; otherwise a
        // download is offered, but only when a network is available.
        if (apkFile != null && apkFile.exists()) {
            mYrLogger.i("安装");
            operateDialog.installDialog(apkFile);
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                operateDialog.showErrorDialog("网络未连接，请检查后重试");
                return;
            }
            operateDialog.downLoadDialog();
        }
    }

    public void install(File apkFile) {

        // The file is made readable by all so the system installer can open it; a failure is only
        // logged and the install is still attempted.
        if (!apkFile.setReadable(true, false)) {
            mYrLogger.e("install setReadable failed " + apkFile.getPath());
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0, file URIs given to other apps are rejected, so a FileProvider content
        // URI is used with the authority package name + ".fileProvider", together with a read
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ContextProvider.getApplicationContext(),
                    ContextProvider.getApplicationContext().getPackageName() + ".fileProvider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            ContextProvider.getApplicationContext().startActivity(i);
            logEvent("download_recommend_install", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UI callbacks that the caller of installCheck supplies: offer a download or an install, show
     * progress, close the progress dialog and show errors.
     */
    public interface OperateDialog {
        public void downLoadDialog();

        public void installDialog(File file);

        public void setProgress(int progress);

        public void closeProgressdialog();

        public void showErrorDialog(String error);

    }
}
