/*
 * Drives the in-app upgrade flow: it fetches update info from a server, decides whether and how to
 * prompt, shows upgrade, progress and error dialogs, and queues download or stop work to
 * UpdateVersionJobService. updateReuquestData fills the shared mUpdateInfo and
 * mCurrentRequestStatus, and showUpdateDialog must run after its callback, because every prompt
 * path reads those fields. Upgrade type 1 is optional and throttled by a cancel counter and an
 * hour interval kept in SharedPreferences; type 0 is forced and cannot be dismissed. The
 * isIncUpdate flag chooses between the patch URL and the full APK URL, and it is shared by every
 * path that starts a download.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.ActivityManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.request.AppUpdateApiParameter;
import com.sybelio.download.update.request.AppUpdateRequest;
import com.sybelio.download.update.request.BaseDataParser;
import com.sybelio.download.update.request.UpdateApiResponseData;
import com.sybelio.download.update.request.UpdateReturnInfo;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.framework.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppBaseUpdateManager {
    
    /**
     * Default number of hours between optional upgrade prompts, used when the server's update time
     * is below 1.
     */
    private static final int DEFAULT_TIME = 12;
    /**
     * Lazily created shared instance returned by getInstance; calls through the public constructor
     * get separate state.
     */
    private static AppBaseUpdateManager sUpDateManager;
    public static final int UPDATE_HANDERL_NEW = 100;
    public static final int UPDATE_HANDERL_PROGRESS = 200;

    /** 更新状态接口 */
    private UpdateStateConfigureListener mUpdateStateConfigureListener;
    /** 程序的更新信息 */
    public UpdateApiResponseData.UpdateInfo mUpdateInfo;

    private UpdateProgressDialog mProgressdialog;

    /**
     * Last upgrade AlertDialog built by update, ShowOneNormalDialog or forceUpdate; it is kept so
     * the next prompt can cancel it and isShowing can report it.
     */
    Dialog mCustomAlertDialog;

    /**
     * Starts true and is set to false the first time a download path finds no patch URL; after
     * that every path uses the full APK URL until something sets it back.
     */
    public boolean isIncUpdate = true;

    /**
     * Passed to listeners as the error text for code 2; both request callbacks reset it to an
     * empty string.
     */
    private String mErrorInfo = "";

    /**
     * True only after a successful request; showUpdateDialog and setUpdateReturnStateListener act
     * only when this and mUpdateInfo are both set.
     */
    private boolean mCurrentRequestStatus = false;

    /**
     * Chooses the dialog style in showUpdateDialog: true uses ShowOneNormalDialog or
     * ShowOneProgressDialog, false uses update or forceUpdate.
     */
    private boolean showOneDialog = false;

    /** 自定义ui */
    private UpdateDialogBuilderInterface mDialogInterface;
    /**
     * An empty title or cancel text means the built-in default label is used instead.
     */
    String mDialogTitle = "";
    String mDialogCancelText = "";
    private static final int DEFAULT_APP_ICON = R.drawable.framework_update_notification_down_icon;
    /**
     * Icon resource id exposed through getAppIcon; setAppIcon changes it only when the id resolves
     * to a bitmap.
     */
    private int appIcon = DEFAULT_APP_ICON;


    public static AppBaseUpdateManager getInstance() {
        if (sUpDateManager == null) {
            sUpDateManager = new AppBaseUpdateManager();
        }
        return sUpDateManager;
    }

    public AppBaseUpdateManager() {
    }

    /**
     * Main-looper handler, so any thread can post messages here and the dialog is still touched on
     * the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Tells the configure listener that new data arrived, with code 0 and no payload.
                case UPDATE_HANDERL_NEW:
                    if (mUpdateStateConfigureListener != null) {
                        mUpdateStateConfigureListener.onDataReceived(0, null);
                    }
                    break;
                case UPDATE_HANDERL_PROGRESS:
                    // Progress messages are ignored when no progress dialog is on screen; msg.obj
                    // must be an UpdateReturnInfo.
                    if (mProgressdialog != null && mProgressdialog.isShowing()) {
                        UpdateReturnInfo obj = (UpdateReturnInfo) msg.obj;
                        int progress = obj.getProgress();
                        String errorMessage = obj.getUpdateStateInfo();
                        // A progress of 100 closes the dialog, and -1 closes it and shows the
                        // error dialog on the top activity; setProgress below still runs with that
                        // value after the cancel.
                        if (progress == 100) {//100 done
                            mProgressdialog.cancel();
                        }
                        if (progress == -1) {//error
                            mProgressdialog.cancel();
                            Activity activity = ActivityManager.getInstance().getTopActivity();
                            if (activity != null) {
                                showErrorDialog(activity, errorMessage, false);
                            }
                        }
                        mProgressdialog.setProgress(progress);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 是否判断需要显示更新对话框的时间
     */
    public boolean checkTimeShowDialog() {
        // The stored value is the millisecond timestamp written by setUpdateBtnStateOrNum; when
        // nothing is stored yet, a prompt is allowed at once.
        String lastTime = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_update_time", "");
        if (Utils.isStringEmpty(lastTime)) {
            return true;
        }
        long lastOpenTime = Long.valueOf(lastTime);
        int setOutTime = DEFAULT_TIME;
        if (mUpdateInfo != null) {
            int updateTime = mUpdateInfo.getUpdateTime();
            // A server interval of 1 hour or more replaces the 12-hour default; 0 or a negative
            // value keeps the default.
            if (updateTime >= 1){
                setOutTime = updateTime;
            }
        }
        long timeNow = System.currentTimeMillis();
        long spaceTime = timeNow - lastOpenTime;
        // Integer division truncates to whole hours: 46,800,000 ms elapsed is 13 hours, which
        // passes a 12-hour limit, while 11 h 59 min truncates to 11 and fails.
        return spaceTime / 60 / 60 / 1000 >= setOutTime;
    }

    /**
     * 是否满足显示更新对话框的条件
     */
    public boolean isNeedUpdateDialog() {
        // Runs the time check on the shared instance, so it reads that instance's mUpdateInfo.
        boolean isCheckTime = getInstance().checkTimeShowDialog();
        String newNoticeCovcel = "";
        if (mUpdateInfo != null) {
            newNoticeCovcel = mUpdateInfo.getApkVersion();
        }
        int cancleNum = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_update_cancle_num", 0);
        String cancleNotice = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_app_update_version", "");
        // After three or more declines of this same version, the prompt is suppressed whatever the
        // elapsed time.
        if (cancleNum >= 3 && !Utils.isStringEmpty(cancleNotice) && !Utils.isStringEmpty(newNoticeCovcel) && newNoticeCovcel.equals(cancleNotice)) {
            return false;
        }
        // A server version different from the last recorded one prompts at once, skipping the time
        // check.
        if (!Utils.isStringEmpty(cancleNotice) && !Utils.isStringEmpty(newNoticeCovcel) && !newNoticeCovcel.equals(cancleNotice)) {
            return true;
        }

        // Otherwise (no record yet, or the same version declined fewer than three times) only the
        // elapsed-hours rule decides.
        return isCheckTime;

    }

    /**
     * 设置更新某个版本的版本号或者时间
     *
     * @param isSetVersion
     */
    public void setUpdateBtnStateOrNum(boolean isSetVersion) {
        // Every call records the current time and version, which restarts the interval used by
        // checkTimeShowDialog.
        long time = System.currentTimeMillis();
        String version = "";
        if (mUpdateInfo != null) {
            version = mUpdateInfo.getApkVersion();
        }
        String lastVersion = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_app_update_version", "");
        SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_update_time", time + "");
        SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_app_update_version", version);
        // The decline count carries on only while the version is unchanged: declining version 2.1
        // again with a stored count of 2 gives 3, while a first decline of 2.2 gives 1.
        int cacheUpdateNum = TextUtils.equals(version, lastVersion) ? SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_update_cancle_num", 0) : 0;
        cacheUpdateNum++;
        // Accepting the upgrade stores 0, so a later decline of the same version starts counting
        // again from 1.
        if (isSetVersion) {
            cacheUpdateNum = 0;
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_update_cancle_num", cacheUpdateNum);
        } else {
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_update_cancle_num", cacheUpdateNum);
        }
    }

    /**
     * 升级失败对话框
     */
    public void showErrorDialog(final Activity activity, String message, final boolean isForce) {
        UpdateErrorDialog updateErrorDialog = null;
        // A custom builder may return null; the default UpdateErrorDialog is used then.
        if (mDialogInterface != null) {
            updateErrorDialog = mDialogInterface.buildUpdateErrorDialog(activity);
        }
        if (updateErrorDialog == null) {
            updateErrorDialog = new UpdateErrorDialog(activity);
        }
        final UpdateErrorDialog dialogError = updateErrorDialog;
        updateErrorDialog.setBtnDialogCallBack(new UpdateErrorDialog.OnClickBtnDialogListener() {
            @Override
            public void onClickBtnListener(int what) {
                // Button 0 retries on the UI thread: a non-forced upgrade queues the download
                // service again, and both kinds reopen the progress dialog, which starts the
                // download itself when forced.
                if (what == 0) {
                     activity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             if (!isForce) {
                                 startUpdateService(activity);
                             }
                             ShowProgressDialog(activity, isForce);
                         }
                     });
                } else {
                    // Any other button gives up: a forced upgrade closes every activity, and the
                    // download work is told to stop.
                    if (isForce) {
                        ActivityManager.getInstance().finishAllActivities();
                    }
                    dialogError.cancel();
                    stopDownloadApp(activity);
                }
            }

        });
        // The error text is set only after show() has been called on the dialog.
        updateErrorDialog.show();
        updateErrorDialog.setErrorInfo(message);
    }

    /**
     * 自动升级后，显示进度框
     *
     * @param activity 开启进度条的Activity
     */
    public void ShowProgressDialog(final Activity activity, boolean isForce) {

        // Does nothing when a progress dialog is already showing for this same activity.
        if (mProgressdialog != null && mProgressdialog.isShowing() && mProgressdialog.getOwnerActivity() == activity) {
            return;
        }
        UpdateDialogBuilderInterface dialogBuilderInterface = mDialogInterface;
        if (dialogBuilderInterface != null) {
            mProgressdialog = dialogBuilderInterface.buildProgressDialog(activity);
        }
        // The shared field may still hold a dialog from another activity, so a new default dialog
        // is made when the owner differs or the custom builder gave none.
        if (mProgressdialog == null || mProgressdialog.getOwnerActivity() != activity) {
            mProgressdialog = new UpdateProgressDialog(activity);
        }
        mProgressdialog.setBtnDialogCallBack(new UpdateProgressDialog.OnClickBtnDialogCallBack() {
            @Override
            public void onClickBtnListener(int what, boolean isForce, String errorInfo) {
                // Callback codes: 0 aborts (stop the download when optional, close all activities
                // when forced), 1 only logs, and 2 swaps this dialog for the error dialog with the
                // given text.
                if (what == 0) {
                    getUpdateLogState("update_break_off");
                    if (!isForce) {
                        stopDownloadApp(activity);
                        getUpdateLogState("update_notify_click_cancle");
                    } else {
                        ActivityManager.getInstance().finishAllActivities();
                    }
                } else if (1 == what) {
                    getUpdateLogState("update_notify_click_no_show");
                } else if (2 == what) {
                    mProgressdialog.cancel();
                    showErrorDialog(activity, errorInfo, isForce);
                }
            }

        });

        mProgressdialog.show();
        mProgressdialog.setNormalOrForce(isForce);
        // Only a forced upgrade starts the download here; for optional upgrades startUpdateService
        // has already queued it.
        if (isForce) {
            if (mUpdateInfo != null) {
                String down_url = "";
                // Chooses the patch URL while incremental updates are on; if no patch URL exists,
                // incremental mode is turned off for this and later downloads and the full APK URL
                // is used.
                if (isIncUpdate) {
                    if (!Utils.isStringEmpty(mUpdateInfo.patchUrl)) {
                        down_url = mUpdateInfo.patchUrl;
                    } else {
                        isIncUpdate = false;
                        down_url = mUpdateInfo.getApkUrl();
                    }
                } else {
                    down_url = mUpdateInfo.getApkUrl();
                }
                // With no usable URL the dialog is closed and no download starts.
                if (Utils.isStringEmpty(down_url)) {
                    mProgressdialog.cancel();
                } else {
                    mProgressdialog.downApkUrl(down_url);
                }
            }
        }

    }
    /**
     * 显示带版本信息的进度框，点击后开始下载
     *
     * @param activity 开启进度条的Activity
     */
    public void ShowOneProgressDialog(final Activity activity, boolean isForce) {

        // Same early return as ShowProgressDialog, but a custom dialog owned by another activity
        // is kept here, since only a null dialog is replaced.
        if (mProgressdialog != null && mProgressdialog.isShowing() && mProgressdialog.getOwnerActivity() == activity) {
            return;
        }
        UpdateDialogBuilderInterface dialogBuilderInterface = mDialogInterface;
        if (dialogBuilderInterface != null) {
            mProgressdialog = dialogBuilderInterface.buildProgressDialog(activity);
        }
        if (mProgressdialog == null) {
            mProgressdialog = new UpdateProgressDialog(activity);
        }
        mProgressdialog.setBtnDialogCallBack(new UpdateProgressDialog.OnClickBtnDialogCallBack() {
            @Override
            public void onClickBtnListener(int what, boolean isForce, String errorInfo) {
                // Button 0 starts the download, using the same patch-or-full-APK choice as
                // ShowProgressDialog; button 1 closes the dialog and stops the download, and a
                // forced upgrade closes all activities first.
                if (what == 0) {
                    if (mUpdateInfo != null) {
                        String down_url = "";
                        if (isIncUpdate) {
                            if (!Utils.isStringEmpty(mUpdateInfo.patchUrl)) {
                                down_url = mUpdateInfo.patchUrl;
                            } else {
                                isIncUpdate = false;
                                down_url = mUpdateInfo.getApkUrl();
                            }
                        } else {
                            down_url = mUpdateInfo.getApkUrl();
                        }
                        if (Utils.isStringEmpty(down_url)) {
                            mProgressdialog.cancel();
                        } else {
                            mProgressdialog.downApkUrl(down_url);
                        }
                    }

                } else if (1 == what) {
                    if (isForce) {
                        ActivityManager.getInstance().finishAllActivities();
                    }
                    mProgressdialog.cancel();
                    stopDownloadApp(activity);
                }
            }

        });

        // mUpdateInfo must be non-null here, as it is when showUpdateDialog calls this after its
        // own check.
        mProgressdialog.setTitle("发现新版本");
        mProgressdialog.setMessage(mUpdateInfo.getDescription());
        mProgressdialog.setVersion(mUpdateInfo.getApkVersion());
        mProgressdialog.show();
        mProgressdialog.setNormalOrForce(isForce);
        getUpdateLogState("framework_update_notify");

    }

    /**
     * 显示普通升级对话框，标题带有版本号
     *
     * @param activity
     */
    public void ShowOneNormalDialog(final Activity activity) {
        if (mUpdateInfo != null) {
            // Any prompt already on screen is closed first, so only one upgrade dialog is visible.
            if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing()) {
                try {
                    mCustomAlertDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String description = mUpdateInfo.getDescription();
            AlertDialog.Builder builder = null;
            //获取自定义弹框
            if (mDialogInterface != null) {
                builder = mDialogInterface.buildUpdateDialog(activity);
            }
            if (builder == null) {
                builder = new AlertDialog.Builder(activity);
            }
            final AlertDialog.Builder builder1 = builder;
            // The cached-file MD5 check runs through TaskHelperEx.exec, and the dialog is then
            // built and shown through runUIRunable.
            TaskHelperEx.exec(new Runnable() {
                @Override
                public void run() {

                    final boolean isLoaded = isLoadedFinish(mUpdateInfo.getApkUrl(), mUpdateInfo.getApkMD5());
                    TaskHelperEx.runUIRunable(new Runnable() {
                        @Override
                        public void run() {
                            // A fully downloaded, matching APK switches the labels from upgrade
                            // wording to install wording.
                            String sureLine1 = isLoaded ? "安装" : "升级提醒";
                            String posiString = isLoaded ? "立刻安装" : "立即升级";
                            String negaString = isLoaded ? "取消" : "暂不升级";

                            // The title becomes the label, a "#" and the version, for example
                            // label#3.0 for version 3.0.
                            sureLine1 = sureLine1.concat("#").concat(mUpdateInfo.getApkVersion());
                            mCustomAlertDialog = builder1.setTitle(sureLine1)
                                    .setMessage(description)
                                    .setPositiveButton(posiString, new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Accepting logs the network type, queues the download
                                            // service and resets the decline counter.
                                            beginUpdateLog();
                                            startUpdateService(activity);
                                            setUpdateBtnStateOrNum(true);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).setNegativeButton(negaString, new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining logs the event and increments the decline
                                            // counter, which isNeedUpdateDialog reads.
                                            getUpdateLogState("update_cancel");
                                            setUpdateBtnStateOrNum(false);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).create();
                            mCustomAlertDialog.show();
                            getUpdateLogState("framework_update_notify");
                        }
                    });
                }
            });


        }
    }

    /**
     * Returns true only when key is non-empty, the cache has a file for it, and that file's MD5
     * matches md5; an empty key or a missing file gives false.
     */
    final boolean isLoadedFinish(String key, String md5) {
        if (!Utils.isStringEmpty(key)) {
            File resource = CacheResource.getInstance().getCacheFile(key);
            if (resource != null && resource.exists()) {
                String path = resource.getAbsolutePath();
                return Utils.isSameMD5(path, md5);
            }
        }
        return false;
    }


    /**
     * 发送更新日志接口
     *
     * @param id 事件Id
     */
    public void getUpdateLogState(String id, String... infos) {
        // With extra values, each one is stored in a JSON object under keys s0, s1 and so on, and
        // sent together with the current isIncUpdate flag.
        if (infos != null && infos.length > 0) {
            try {

                Map<String, Object> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < infos.length; i++) {
                    jsonObject.put("s" + i, infos[i]);
                }
                map.put("etc", jsonObject);
                map.put("isIncUpdate", isIncUpdate);
                LogHandlerManager.onEvent("update", id, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without extras the event is sent with no map; every call flushes the logger
            // afterwards.
            LogHandlerManager.onEvent("update", id);
        }
        YrLogger.flush(null);
    }

    /**
     * Passes one empty string, so infos has length 1 and the event still carries an etc object
     * holding "s0" with an empty value, plus isIncUpdate.
     */
    public void getUpdateLogState(String id) {
        getUpdateLogState(id, "");
    }

    /**
     * Sends the event with no extras map and flushes; the two overloads above always attach a map.
     */
    public void getUpdateLogFlush(String id) {
        LogHandlerManager.onEvent("update", id);
        YrLogger.flush(null);
    }

    /**
     * Maps the current network type to an update_begin event; an unknown non-empty type sends an
     * event with an empty id, and an empty type sends update_begin_NULL.
     */
    void beginUpdateLog() {
        String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        if (!Utils.isStringEmpty(netType)) {
            if (netType.equals("wifi")) {
                getUpdateLogState("update_begin_WIFI");
            } else if (netType.equals("2g")) {
                getUpdateLogState("update_begin_2G");
            } else if (netType.equals("3g")) {
                getUpdateLogState("update_begin_3G");
            } else if (netType.equals("4g")) {
                getUpdateLogState("update_begin_4G");
            } else {
                getUpdateLogState("");
            }
        } else {
            getUpdateLogState("update_begin_NULL");
        }

    }

    /**
     * 请求更新服务器，获取升级信息
     *
     * @param finish
     */
    public synchronized void updateReuquestData(final Runnable finish) {
        AppUpdateApiParameter parameter = new AppUpdateApiParameter(AppBaseLayoutConfig.getProductId(), AppBaseLayoutConfig.getProductName(), AppBaseLayoutConfig.getApkMD5(), AppBaseLayoutConfig.getUserInfoParams());
        new AppUpdateRequest<>(AppBaseLayoutConfig.getRequestUrl(), new BaseDataParser(), new ApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData result) {
                //请求成功的回掉
                Log.e("base_update", "succuess");
                // The parsed result is cast to UpdateApiResponseData, so the parser must produce
                // that type.
                mUpdateInfo = ((UpdateApiResponseData) result).getUpdateInfo();
                mCurrentRequestStatus = true;
                mErrorInfo = "";
                finish.run();

            }

            @Override
            public void onApiError(int error) {
                Log.e("base_update", "error");
                //请求失败的回掉
                mUpdateInfo = null;
                mCurrentRequestStatus = false;
                mErrorInfo = "";
                finish.run();
            }
        }).request(parameter, false);
    }


    //------------------------------------------业务逻辑层 BEGIN--------------------------------------------


    /**
     * 设置自定义对话框的构建接口
     */
    public void setUpdateDialogBuilderInterface(UpdateDialogBuilderInterface dialogInterface) {
        this.mDialogInterface = dialogInterface;
    }

    public void setChannelDesc(@NonNull String mChannelDes) {
        // Sets a static field on UpdateVersionService, so the value applies process-wide, not just
        // to this instance.
        UpdateVersionService.CHANNEL_DES = mChannelDes;
    }

    /**
     * 2 请求异常
     * 3 服务器返回状态判断需要升级
     * 4 服务器返回状态判断不需要升级
     *
     * @param configureUpdate
     */
    public void setUpdateReturnStateListener(final UpdateStateListener configureUpdate) {
        updateReuquestData(new Runnable() {
            @Override
            public void run() {
                // Code 3 is also logged as update_accord_service before the listener is called;
                // codes 2 and 4 send no event.
                if (mUpdateInfo != null && mCurrentRequestStatus) {
                    if (mUpdateInfo.isUpGrade()) {
                        //需要升级
                        getUpdateLogState("update_accord_service");
                        configureUpdate.onUpdateStateListener(3, "");
                    } else {
                        configureUpdate.onUpdateStateListener(4, "");
                    }
                } else {
                    configureUpdate.onUpdateStateListener(2, mErrorInfo);
                }

            }
        });
    }

    /**
     * 返回软件跟新的信息
     */
    public UpdateApiResponseData.UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    /**
     * 判读当前对应用更新dialog是否弹出
     */
    public boolean isShowing() {
        // True when either the upgrade AlertDialog or the progress dialog is on screen.
        if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing()) {
            return true;
        }
        if (mProgressdialog != null && mProgressdialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 设置软件跟新的回调
     *
     * @param configureListener
     */
    public void setConfigureListener(UpdateStateConfigureListener configureListener) {
        mUpdateStateConfigureListener = configureListener;
    }


    /**
     * 手动强制升级
     *
     * @param activity
     */
    public void forceUpdate(final Activity activity) {
        if (mUpdateInfo != null) {
            final String description = mUpdateInfo.getDescription();
            // Returns early if an upgrade or progress dialog is already showing for this same
            // activity; a dialog owned by another activity does not stop a new one.
            if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing() && mCustomAlertDialog.getOwnerActivity() == activity) {
                try {
                    YrLogger.e("force", "110---10");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mProgressdialog != null && mProgressdialog.isShowing() && mProgressdialog.getOwnerActivity() == activity) {
                try {
                    YrLogger.e("force", "110---10");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AlertDialog.Builder builder = null;
            //获取自定义弹框
            if (mDialogInterface != null) {
                builder = mDialogInterface.buildUpdateDialog(activity);
            }
            if (builder == null) {
                builder = new AlertDialog.Builder(activity);
            }
            // The dialog cannot be cancelled and has only a positive button, so the forced flow
            // always goes on to the progress dialog.
            mCustomAlertDialog = builder.setTitle(Utils.isStringEmpty(mDialogTitle) ? "升级提醒" : mDialogTitle)
                    .setMessage(description)
                    .setCancelable(false)
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the prompt, logs, resets the decline counter and opens a
                            // forced progress dialog, which starts the download itself.
                            mCustomAlertDialog.cancel();
                            beginUpdateLog();
                            setUpdateBtnStateOrNum(true);
                            ShowProgressDialog(activity, true);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
            mCustomAlertDialog.show();
            getUpdateLogState("framework_update_notify");
        }
    }

    /**
     * 展现升级对话框
     *
     * @param context
     */
    public void showUpdateDialog(final Activity context) {
        YrLogger.e("force update show", "begin dialog 1");
        // A finishing activity gets no dialog; a null activity is passed on unchanged.
        if (context != null && context.isFinishing()) {
            YrLogger.e("force update show", "begin dialog 2");
            return;
        }
        showUpdateDialog(context, false);
    }

    /**
     * 展现升级对话框
     *
     * @param context
     * @param isByUser
     */
    public void showUpdateDialog(final Activity context, boolean isByUser) {
        //请求成功且服务器返回需要升级
        if (mUpdateInfo != null && mCurrentRequestStatus) {
            // Upgrade type 1 is optional and type 0 is forced; other types show nothing.
            if (mUpdateInfo.isUpGrade()) {
                int updateType = mUpdateInfo.getUpgradeType();
                if (updateType == 1) {
                    //弹框更新
                    if (!isByUser && !isNeedUpdateDialog()) {
                        getUpdateLogState("update_private_condition_no");
                        return;
                    }
                    getUpdateLogState("update_accord_show_dialog");
                    if (showOneDialog){
                        ShowOneNormalDialog(context);
                    }else {
                        update(context);
                    }
                } else if (updateType == 0) {
                    // Before a forced prompt, any running download is stopped, since the forced
                    // dialog starts its own.
                    stopDownloadApp(context);
                    getUpdateLogState("update_accord_show_dialog");
                    if (showOneDialog){
                        ShowOneProgressDialog(context,true);
                    }else {
                        forceUpdate(context);
                    }
                   
                }
            }

        }
    }

    // 更新升级弹出框
    public void update(final Activity activity) {
        if (mUpdateInfo != null) {

            // Closes any earlier prompt so that assigning the new dialog does not leave the old
            // one on screen.
            if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing()) {
                try {
                    mCustomAlertDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final String description = mUpdateInfo.getDescription();


            AlertDialog.Builder builder = null;
            //获取自定义弹框
            if (mDialogInterface != null) {
                builder = mDialogInterface.buildUpdateDialog(activity);
            }
            if (builder == null) {
                builder = new AlertDialog.Builder(activity);
            }
            final AlertDialog.Builder builder1 = builder;
            TaskHelperEx.exec(new Runnable() {
                @Override
                public void run() {

                    final boolean isLoaded = isLoadedFinish(mUpdateInfo.getApkUrl(), mUpdateInfo.getApkMD5());
                    TaskHelperEx.runUIRunable(new Runnable() {
                        @Override
                        public void run() {

                            // Title and cancel label use the values set through setDialogTitle and
                            // setmDialogCancelText when non-empty; a finished download replaces
                            // all three labels with fixed install wording.
                            String sureLine1 = Utils.isStringEmpty(mDialogTitle) ? "发现新版本" : mDialogTitle;
                            String posiString = "立即升级";
                            String negaString = Utils.isStringEmpty(mDialogCancelText) ? "暂不升级" : mDialogCancelText;

                            if (isLoaded) {
                                sureLine1 = "已下载，请安装";
                                posiString = "立刻安装";
                                negaString = "取消";
                            }
                            mCustomAlertDialog = builder1.setTitle(sureLine1)
                                    .setMessage(description)
                                    .setPositiveButton(posiString, new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Same accept and decline handling as
                                            // ShowOneNormalDialog: accepting queues the download
                                            // and resets the counter, declining increments it.
                                            beginUpdateLog();
                                            startUpdateService(activity);
                                            setUpdateBtnStateOrNum(true);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).setNegativeButton(negaString, new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            getUpdateLogState("update_cancel");
                                            setUpdateBtnStateOrNum(false);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).create();
                            mCustomAlertDialog.show();
                            getUpdateLogState("framework_update_notify");
                        }
                    });
                }
            });


        }
    }


    /**
     * 启动下载更新程序
     *
     * @param context
     */
    public void startUpdateService(Context context) {
        if (mUpdateInfo != null) {
            // Android 8.0 and later need a notification channel before the service can post;
            // creating a channel with an existing id again is allowed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("17_update_id", "UpdateVersionService", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.setShowBadge(false);
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
            }
            Intent localIntent = new Intent(context, UpdateVersionService.class);
            // The intent names UpdateVersionService but is queued through
            // UpdateVersionJobService.enqueueWork, with an open type of update and a download
            // state.
            localIntent.putExtra("com.updateversionservice.isupdaterequired", false);
            localIntent.putExtra("open_servie_type", UpdateVersionJobService.OPEN_SERVIE_TYPE_UPDATE);
            localIntent.putExtra("is_download_state", UpdateVersionJobService.UPDATE_DWONLOAD_STATE);
            // Uses the same patch-or-full-APK choice as the progress dialogs and can turn off
            // incremental mode in the same way.
            if (isIncUpdate) {
                if (!Utils.isStringEmpty(mUpdateInfo.patchUrl)) {
                    localIntent.putExtra("com.updateversionservice.url", mUpdateInfo.patchUrl);
                } else {
                    isIncUpdate = false;
                    localIntent.putExtra("com.updateversionservice.url", mUpdateInfo.getApkUrl());
                }
            } else {
                localIntent.putExtra("com.updateversionservice.url", mUpdateInfo.getApkUrl());
            }
            // Nothing is queued when no update info is loaded.
            UpdateVersionJobService.enqueueWork(context, localIntent);
        }
    }

    /**
     * 停止下载更新程序
     *
     * @param context
     */
    public void stopDownloadApp(Context context) {
        // Runs even when no update info exists; it queues a stop request to the same job service.
        Intent localIntent = new Intent(context, UpdateVersionService.class);
        localIntent.putExtra("com.updateversionservice.isupdaterequired", false);
        localIntent.putExtra("open_servie_type", UpdateVersionJobService.OPEN_SERVICE_STOP);
        UpdateVersionJobService.enqueueWork(context, localIntent);
    }

    /**
     * 设置更新框的标题(不设置为默认值)
     *
     * @param title
     */
    public void setDialogTitle(String title) {
        mDialogTitle = title;
    }

    /**
     * 设置更新框的取消按钮 默认值是暂不升级
     *
     * @param text
     */
    public void setmDialogCancelText(String text) {
        mDialogCancelText = text;
    }

    public void setAppIcon(int appIcon) {
        try {
            // The resource must decode to a BitmapDrawable with a non-null bitmap; any other
            // drawable type throws on the cast, which is caught, and the previous icon stays.
            BitmapDrawable drawable = (BitmapDrawable) ContextProvider.getApplicationContext().getResources().getDrawable(appIcon);
            if (drawable != null) {
                Bitmap map = drawable.getBitmap();
                if (map != null) {
                    this.appIcon = appIcon;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public int getAppIcon() {
        return appIcon;
    }
    /**
     * Clears the success flag so showUpdateDialog does nothing until the next successful
     * updateReuquestData; mUpdateInfo itself is kept.
     */
    public void  resetRequestCancel(){
        mCurrentRequestStatus = false;
    }

    /**
     * Must be set before showUpdateDialog to take effect, because the style is chosen each time a
     * prompt is shown.
     */
    public void setShowOneDialog(boolean showOneDialog) {
        this.showOneDialog = showOneDialog;
    }


}
