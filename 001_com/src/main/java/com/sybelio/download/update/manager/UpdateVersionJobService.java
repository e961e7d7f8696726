/*
 * Runs as a queued job service that handles three kinds of request carried in an intent: start an
 * APK download, start periodic log uploads and update checks, or stop the current download. Before
 * the request type is examined, each request rebuilds the shared notification and stores the
 * requested URL, unless no main activity class is configured and the rebuild returns early. The
 * download task, mode, URL, notification and its manager are static, so they outlive one job and
 * are shared with the connectivity receiver and the download callbacks. The service is the
 * download task's observer: progress, completion and error update the notification, check the
 * APK's MD5, install it and report to AppBaseUpdateManager's handler. In silent mode (state 0) the
 * notification is left alone and only events are logged.
 */
package com.sybelio.download.update.manager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.SafeJobIntentService;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.request.UpdateApiResponseData;
import com.sybelio.download.update.request.UpdateReturnInfo;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.framework.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.logger.upload.UpLoadLogManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.TimerControler;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Apk下载、升级通知及日志上传等服务
 */
public class UpdateVersionJobService extends SafeJobIntentService implements GetResourcesObserver {
    /**
     * Extra key read in onHandleWork; an absent extra reads as 0, which matches no case, so only
     * the notification rebuild and URL update run.
     */
    public static final String OPEN_SERVIE_TYPE = "open_servie_type";//1:开启服务进行Apk下载 2:日志上传通道 3:停止当前下载
    /**
     * Extra key for the log upload interval; only the value OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE
     * selects two minutes, and any other value, including absent, selects twenty.
     */
    public static final String OPEN_SERVIE_LOG_TIME_TYPE = "open_servie_log_time";//时间类型
    public static final String URL = "com.updateversionservice.url";
    /**
     * Extra key for the requested download mode; onHandleWork merges it into mDwonloadState and
     * only ever raises that value.
     */
    public static final String IS_DOWNLOAD_STATE = "is_download_state";
    public static final String IS_UPDATE_REQUIRED="com.updateversionservice.isupdaterequired";//提交打开activity，进入前台
    /**
     * Last URL stored by initUpdateEndService; static so initDownLoadApk and the comparison made
     * on the next request see it across job instances.
     */
    public static String mUrl;
    /**
     * At most one download at a time; it is set to null on stop, on completion, on error and on a
     * silent cancel, and initDownLoadApk starts a new task only while it is null.
     */
    private static DownloadTask mDownloadTask;
    /**
     * Mode -1 none, 0 silent, 1 visible. Because a request can only raise it, a visible request
     * upgrades a running silent download but a silent request cannot downgrade a visible one; it
     * drops back to -1 only on a stop request or after a visible download completes or fails.
     */
    private static int mDwonloadState = -1;//1 是显示    0 不显示
    public static final int DEFAULT_DWONLOAD_STATE = -1;
    public static final int SILENCE_DWONLOAD_STATE = 0;
    public static final int UPDATE_DWONLOAD_STATE = 1;

    /**
     * Fetched again on every request; static so the download callbacks, which have no request at
     * hand, can post and cancel on NOTFAY_ID.
     */
    private static NotificationManager mManager;
    /**
     * Built by initUpdateEndService and then changed in place and reposted by the progress,
     * failure and upgrade-prompt paths; it stays null until the first successful build.
     */
    private static Notification mNotification;

    /**
     * One id is shared by the progress, failure and upgrade-prompt notifications, so each post
     * replaces the one before.
     */
    public static final int NOTFAY_ID = 7896;
    public static final int DEFAULT_NOTICE_ID = 7897;
    private static final long DURATION_TIME_TWENTY = 20 * 60 * 1000;//默认20分钟
    private static final long DURATION_TIME_TWO_MIN = 2 * 60 * 1000;//默认二分钟
    public static final String IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY = "is_update_download_open_activity";//是否打开activity
    public static final String IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION = "is_update_download_open_notification";//是否打开notification
    public static final String IS_UPDATE_DOWNLOAD_FAIL = "is_update_download_fail";//下载是否失败
    public static final int OPEN_UPLOAD_LOG = 2;//上传log日志位置
    public static final int OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE = 2;//日志上传间隔为两分钟
    public static final int OPEN_SERVICE_STOP = 3;//关闭当前下载
    public static final int OPEN_SERVIE_TYPE_UPDATE = 1;//apk下载服务
    /**
     * Delay passed to TimerControler.start before the first timed log upload.
     */
    private static long DELAYTIME = 10 * 1000;//延时十秒启动
    /**
     * Upload interval; every log request rewrites it, and startTimer raises any value below two
     * minutes to twenty before use.
     */
    private static long DURATION = 20 * 60 * 1000;//默认20分钟
    public static final String CHANNEL_DES = "一起科技升级";
    /**
     * Channel created on Android O and later in initUpdateEndService; sendNotificationAbove26
     * builds on this id, so the channel must exist first.
     */
    public static final String CHANNEL_ID = "17_update_id";
    /**
     * JobIntentService requires every piece of work enqueued for this service class to use the
     * same job id.
     */
    public static final int JOB_ID = 1111;
    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // The queued intent later reaches onHandleWork on the job's worker thread.
        JobIntentService.enqueueWork(context, UpdateVersionJobService.class, JOB_ID, work);
    }

    // monitor whether there is data connection changes
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // In silent mode a connectivity change cancels the running download unless the current
        // network type is "wifi", so silent downloads continue only on wifi. In other modes, with
        // a network and a logged-in user, it installs the update-state listener with dialogs
        // allowed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                YrLogger.e("mReceiver", "mReceiver 1");
                if (mDwonloadState == SILENCE_DWONLOAD_STATE) {
                    if (Utils.isStringEquals(NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext()), "wifi")) {
                        return;
                    }
                    if (mDownloadTask != null) {
                        mDownloadTask.cancel(true);
                        mDownloadTask = null;
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    if (!AppBaseLayoutConfig.isLogin()) {
                        return;
                    }
                    // true lets state 3 show an in-app dialog when the app is in front; the timer
                    // path passes false and always uses the notification.
                    initRequestUpdate(true);
                }
            }
        }
    };
    /**
     * Pairs registration with onDestroy, so the receiver is neither registered twice by repeated
     * log requests nor unregistered when it was never registered.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    //处理启动服务的任务：下载、日志上传或停止
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        System.out.println("onHandleWork===" + this);
        // The whole request is passed to the UI thread through TaskHelperEx.runUIRunable, so
        // notification work and the static state changes happen there.
        TaskHelperEx.runUIRunable(new Runnable() {
            @Override
            public void run() {
                // Refreshed on every request, so later callbacks post through the manager of the
                // most recent request.
                mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (intent == null) {
                    mManager.cancel(NOTFAY_ID);
                }
                // Runs for every request type before the switch, so even a log or stop request
                // rebuilds the notification and, when the method reaches its end, replaces mUrl; a
                // request without a URL extra sets mUrl to null.
                initUpdateEndService(intent);
                int openServieType = intent.getIntExtra(OPEN_SERVIE_TYPE, 0);
                int durationTime = intent.getIntExtra(OPEN_SERVIE_LOG_TIME_TYPE, 0);
                switch (openServieType) {
                    case OPEN_SERVIE_TYPE_UPDATE:
                        int downStat = intent.getIntExtra(IS_DOWNLOAD_STATE, DEFAULT_DWONLOAD_STATE);
                        // Only raises the mode. Example: running silent 0 and a request with 1
                        // gives 1; running 1 and a request with 0 keeps 1; an absent extra reads
                        // as -1 and never lowers it.
                        if (mDwonloadState <= downStat) {
                            mDwonloadState = downStat;
                        }
                        // Download start, cache checks and MD5 hashing are handed to
                        // TaskHelperEx.exec; any Throwable is printed and dropped, so a failed
                        // start leaves no notification change beyond what already ran.
                        TaskHelperEx.exec(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    initDownLoadApk();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case OPEN_UPLOAD_LOG:
                        //设置开启上传服务的时间的参数
                        if (durationTime == OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE) {
                            // Example: an interval extra of 2 sets 120000 ms, any other value sets
                            // 1200000 ms; the new value is used only when startTimer finds the
                            // timer timed out.
                            DURATION = DURATION_TIME_TWO_MIN;
                        } else {
                            DURATION = DURATION_TIME_TWENTY;
                        }
                        // Order: upload everything now and arm the upload timer, then watch
                        // connectivity, then start the periodic update check.
                        initUploadLog();
                        initRecerver();
                        initUpdateApkTimer();
                        break;
                    case OPEN_SERVICE_STOP:
                        // Stop removes the notification, cancels and forgets the task, and resets
                        // the mode so the next request's mode is taken as sent.
                        if (mManager != null) {
                            mManager.cancel(NOTFAY_ID);
                        }
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                            mDownloadTask = null;
                        }
                        mDwonloadState = DEFAULT_DWONLOAD_STATE;
                        break;
                }
            }
        });
    }

    //注销服务
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any foreground notification, then unregisters the receiver only if initRecerver
        // registered it.
        stopForeground(true);
        if (isReceiverRegistered) {
            unregisterReceiver(mReceiver);
            isReceiverRegistered = false;
        }
    }

    //立即上传日志
    private void initUploadLog() {
        // Uploads all pending logs at once, then arms the timer for the periodic uploads.
        UpLoadLogManager.getInstance().uploadAll();
        startTimer();
    }

    //定时上传日志
    private void startTimer() {
        // The listener is replaced on each call. On each duration change whose value is divisible
        // by 30, priority logs are uploaded; on time-out, normal logs are uploaded and startTimer
        // rearms the timer.
        TimerControler.getInstance().setOnChangeDurationLinter(new TimerControler.OnChangeDurationLinter() {
            @Override
            public void stop() {
            }

            @Override
            public void changeDuration(long duration) {
                if (duration % 30 == 0) {
                    UpLoadLogManager.getInstance().uploadPriorityLog();
                }
            }

            @Override
            public void timeOut() {
                UpLoadLogManager.getInstance().uploadLog();
                startTimer();
            }
        });
        // The timer is restarted only after it has timed out, so repeated upload requests do not
        // reset a running cycle. Example: DURATION 120000 passes the guard unchanged; any value
        // below 120000 becomes 1200000.
        if (TimerControler.getInstance().isTimeOut()) {
            if (DURATION < DURATION_TIME_TWO_MIN) {
                DURATION = DURATION_TIME_TWENTY;
            }
            TimerControler.getInstance().setDuration(DURATION);
            TimerControler.getInstance().start(DELAYTIME);
        }
    }

    //注册网络变化监听器
    private void initRecerver() {
        // The flag keeps a second log request from registering the same receiver again.
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
        isReceiverRegistered = true;
    }

    //监听更新状态，应用在前台且未锁屏时弹窗，否则发送通知
    private void initRequestUpdate(final boolean isNotNotifuy) {
        // Replaces any listener set earlier and reacts only to state 3: a dialog via handler
        // message 100 when allowed, the app is on top and the screen is unlocked, otherwise the
        // notification prompt.
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int updateState, String updateMsg) {
                switch (updateState) {
                    case 3:
                        boolean isDialog = isRunningForeground(ContextProvider.getApplicationContext()) && !isScreenLocked(ContextProvider.getApplicationContext());
                        if (isDialog && isNotNotifuy) {
                            sendHanderer(100, null);
                        } else {
                            sendNotifyInfo();
                        }
                        break;
                }
            }
        });
    }

    private boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode reports true while the keyguard is showing, which counts
        // here as locked.
        boolean flag = km.inKeyguardRestrictedInputMode();
        return flag;
    }

    private boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The top activity of the first running task decides the answer; an empty list, a null
            // component or a missing service throws and is caught as false.
            List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
            ComponentName component = runningTask.get(0).topActivity;
            String currentPackageName = component.getPackageName();
            // determine whether it is in the foreground
            if (TextUtils.isEmpty(currentPackageName))
                return false;
            if (currentPackageName.equals(context.getPackageName()))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //显示升级提示信息
    private void sendNotifyInfo() {
        // Returns without posting when AppBaseUpdateManager says no prompt is needed or has no
        // update info.
        if (!AppBaseUpdateManager.getInstance().isNeedUpdateDialog()) {
            return;
        }
        UpdateApiResponseData.UpdateInfo updateInfo = AppBaseUpdateManager.getInstance().getUpdateInfo();
        if (updateInfo == null) {
            return;
        }
        String desVersion = updateInfo.getApkVersion();
        // Logs the prompt event and resets the update button state before the notification is
        // shown.
        AppBaseUpdateManager.getInstance().getUpdateLogState("update_notify_notification");
        AppBaseUpdateManager.getInstance().setUpdateBtnStateOrNum(false);
        String name = AppBaseLayoutConfig.getChineseAppName();
        // The progress bar is hidden and the hint line shown, turning the download notification
        // layout into an upgrade prompt.
        mNotification.tickerText = name + "发现新版本，快来体验";
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, name + "发布了最新版本V" + desVersion);
        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info, "点击查看更新详情");
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
        // Flags mark the launch as coming from the notification and not as a failure; the result
        // is null when no main activity is configured.
        PendingIntent contentIntent = getContextIntent(true, false, true);
        mNotification.contentIntent = contentIntent;
        mManager.notify(NOTFAY_ID, mNotification);
    }

    //8.0以上创建一个发送对象，Builder只有到build()才求值
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder sendNotificationAbove26(Context mContext, RemoteViews remoteViews
            , String contentTitle, String contentText, String ticker, PendingIntent pendingIntent) {
        // Uses CHANNEL_ID, which initUpdateEndService creates just before calling this; the custom
        // RemoteViews becomes the content view.
        Notification.Builder builder = new Notification.Builder(mContext.getApplicationContext(), CHANNEL_ID)
                .setCustomContentView(remoteViews)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.framework_update_notification_down_icon)
                .setLargeIcon(((BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.framework_update_notification_down_icon))).getBitmap())
                .setTicker(ticker)
                .setContentIntent(pendingIntent);
        // A configured icon resource id above 0 replaces the small icon; the large icon stays the
        // bundled download drawable in both cases.
        if (AppBaseLayoutConfig.getLoadIconResId() > 0) {
            builder.setSmallIcon(AppBaseLayoutConfig.getLoadIconResId())
                    .setLargeIcon(((BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.framework_update_notification_down_icon))).getBitmap());
        }
        return builder;
    }

    //8.0以下创建一个发送对象，Builder只有到build()才求值
    public NotificationCompat.Builder sendNotification(Context mContext, RemoteViews remoteViews
            , String contentTitle, String contentText, String ticker, PendingIntent pendingIntent) {
        // Pre-O variant with no channel; the custom RemoteViews is set as the content, and icons
        // follow the same override rule as the O version.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext.getApplicationContext())
                .setContent(remoteViews)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.framework_update_notification_down_icon)
                .setLargeIcon(((BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.framework_update_notification_down_icon))).getBitmap())
                .setTicker(ticker)
                .setContentIntent(pendingIntent);
        if (AppBaseLayoutConfig.getLoadIconResId() > 0) {
            builder.setSmallIcon(AppBaseLayoutConfig.getLoadIconResId())
                    .setLargeIcon(((BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.framework_update_notification_down_icon))).getBitmap());
        }
        return builder;
    }

    //根据条件创建PendingIntent
    public PendingIntent getContextIntent(boolean isOpen, boolean isFail, boolean isNotification) {
        // Returns null when no main activity class is configured; initUpdateEndService then
        // returns early, and the other callers post with no tap action.
        if (AppBaseLayoutConfig.getMainActivityClass() != null) {
            Intent intent = new Intent(this, AppBaseLayoutConfig.getMainActivityClass());
            intent.putExtra(IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY, isOpen);
            intent.putExtra(IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION, isNotification);
            intent.putExtra(IS_UPDATE_DOWNLOAD_FAIL, isFail);
            // Using uptimeMillis as the request code makes each PendingIntent distinct, and
            // FLAG_CANCEL_CURRENT replaces any matching one, so the extras are always the latest.
            // Example: 5000 ms of uptime gives request code 5000.
            int requestCode = (int) SystemClock.uptimeMillis();
            PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            return contentIntent;
        }
        return null;
    }

    //定时检查更新
    private void initUpdateApkTimer() {
        // On each time report the update listener is reinstalled with dialogs off, but only while
        // a download mode has been set (state not -1).
        TimerUpdateControler.getInstance().setOnChangeDurationLinter(new TimerUpdateControler.OnChangeTimeLinter() {
            @Override
            public void getCurrentTime(String time) {
                if (mDwonloadState != DEFAULT_DWONLOAD_STATE) {
                    initRequestUpdate(false);
                }
            }
        });
        TimerUpdateControler.getInstance().getUpdateTimeStart();
    }

    private void initUpdateEndService(Intent intent) {
        // When true, a tap opens the main activity with a plain intent and request code 0;
        // otherwise getContextIntent adds the open flag, and a missing activity class ends the
        // method before the notification or mUrl changes.
        boolean isRefresh = intent.getBooleanExtra(IS_UPDATE_REQUIRED, false);//是否提交打开页面
        PendingIntent contentIntent = null;
        if (isRefresh) {//进入前台
            Class activityClass = AppBaseLayoutConfig.getMainActivityClass();
            if (activityClass != null) {
                contentIntent = PendingIntent.getActivity(this, 0,
                        new Intent().setClass(this, activityClass), PendingIntent.FLAG_CANCEL_CURRENT);
            }
        } else {
            contentIntent = getContextIntent(true, false, false);
            if (contentIntent == null) {
                return;
            }
        }

        String chineseAppName = AppBaseLayoutConfig.getChineseAppName();
        try {
            // Title is the app name plus the update suffix; text colours are set on the same
            // RemoteViews after build().
            RemoteViews remoteViews = new RemoteViews(getPackageName(),
                    R.layout.framework_update_notify);
            remoteViews.setTextViewText(R.id.framework_upversion_tv, chineseAppName + "更新");
            //加载自定义的Notification控件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // High importance with the sound cleared; the channel is created again on each
                // request, which the platform accepts for an existing id.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_DES, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(CHANNEL_DES);
                channel.setSound(null, null);
                mManager.createNotificationChannel(channel);//向NotificationManager中添加通知栏类型的通道
                Notification.Builder builder = sendNotificationAbove26(this, remoteViews, chineseAppName, chineseAppName, chineseAppName + "更新", contentIntent);
                mNotification = builder.build();
            } else {
                NotificationCompat.Builder builder = sendNotification(this, remoteViews, chineseAppName, chineseAppName, chineseAppName + "更新", contentIntent);
                mNotification = builder.build();
            }
            // Text colour follows Utils.isDarkNotificationTheme so the custom layout stays
            // readable on dark and light shades.
            remoteViews.setInt(R.id.framework_upversion_tv, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(R.id.base_upversion_rate, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(R.id.framework_upversion_error_info, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
        } catch (Exception e) {
            // Any failure while building leaves mNotification as it was, possibly null, and URL
            // handling still runs.
            e.printStackTrace();
        }
        String url = intent.getStringExtra(URL);
        // A running silent download is cancelled only when the new URL is non-empty and differs
        // from the stored one. Example: stored "a", new "b", mode 0 cancels it; new URL null keeps
        // the task but still clears mUrl.
        if (mDwonloadState == SILENCE_DWONLOAD_STATE && !Utils.isStringEmpty(mUrl) && !Utils.isStringEquals(mUrl, url)) {
            if (!Utils.isStringEmpty(url)) {
                if (mDownloadTask != null) {
                    mDownloadTask.cancel(true);
                    mDownloadTask = null;
                }
            }
        }
        mUrl = url;
    }

    /**
     * Starts or resumes the APK download for mUrl and shows the notification at 0%. It reuses a
     * cached file when its MD5 matches updateInfo, and skips the cache checks in silent mode.
     */
    private void initDownLoadApk() {
        //获取下载链接
        AppBaseUpdateManager appBaseUpdateManager = AppBaseUpdateManager.getInstance();
        UpdateApiResponseData.UpdateInfo updateInfo = appBaseUpdateManager.getUpdateInfo();
        // Without a URL or update info no download starts, but the notification step below still
        // runs.
        if (!Utils.isStringEmpty(mUrl) && updateInfo != null) {
            log("silent_download_start", "");
            if (mDwonloadState != SILENCE_DWONLOAD_STATE) {
                // Incremental mode: the cached file for mUrl is always deleted, while the cached
                // file for updateInfo's full APK URL is installed if its MD5 matches and deleted
                // if not.
                if (appBaseUpdateManager.isIncUpdate) {//支持增量更新
                    File file = CacheResource.getInstance().getCacheFile(mUrl);
                    File apkFile = CacheResource.getInstance().getCacheFile(updateInfo.getApkUrl());
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (apkFile != null && apkFile.exists()) {
                        boolean isSame = Utils.isSameMD5(apkFile.getAbsolutePath(), updateInfo.getApkMD5());
                        if (isSame) {
                            appBaseUpdateManager.getUpdateLogState("update_restart_download_open_apk");
                            Utils.install(apkFile);
                            return;
                        } else {
                            apkFile.delete();
                        }
                    }
                } else {
                    // Full mode: the cached file for mUrl is installed if its MD5 matches; a
                    // mismatch deletes it so the download starts clean.
                    File file = CacheResource.getInstance().getCacheFile(mUrl);
                    if (file != null && file.exists()) {
                        boolean isSame = Utils.isSameMD5(file.getAbsolutePath(), updateInfo.getApkMD5());
                        if (isSame) {
                            appBaseUpdateManager.getUpdateLogState("update_restart_download_open_apk");
                            Utils.install(file);
                            return;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
            TaskHelperEx.runUIRunable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Created on the UI thread; the null check keeps one task, and
                        // executeOnExecutor on the thread pool lets it run alongside other
                        // AsyncTasks.
                        if (mDownloadTask == null) {
                            mDownloadTask = new DownloadTask(UpdateVersionJobService.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUrl);
                            } else {
                                mDownloadTask.execute(mUrl);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        TaskHelperEx.runUIRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skipped when the notification was never built, lacks a custom view, or the
                    // mode is silent; otherwise it shows the in-progress title and an empty
                    // 0-of-100 bar.
                    if (mNotification == null) {
                        return;
                    }
                    if (mNotification.contentView == null) {
                        return;
                    }
                    if (mDwonloadState == SILENCE_DWONLOAD_STATE) {
                        return;
                    }
                    String name = AppBaseLayoutConfig.getChineseAppName() + "正在更新";
                    mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, name);
                    mNotification.contentView.setProgressBar(R.id.framework_upversion_prgbar, 100, 0, false);
                    mManager.notify(NOTFAY_ID, mNotification);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //异步更新下载的内容
    private void asyncResourcesCompleted(final String url, final CompletedResource resource) {
        // Runs on the TaskHelperEx.exec thread after a download finishes; the result is the
        // installed APK or a failure notification.
        AppBaseUpdateManager appBaseUpdateManager = AppBaseUpdateManager.getInstance();
        UpdateApiResponseData.UpdateInfo updateInfo = appBaseUpdateManager.getUpdateInfo();
        // Cleared first, so a later request can start a new download even if this method returns
        // early.
        mDownloadTask = null;
        log("silent_download_complete", "");
        //静默下载不需要做操作
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {
            // Silent mode stops here: the file stays in the cache for a later visible run, the
            // mode stays 0, and nothing is shown.
            return;
        }
        // The progress notification is removed before checking; only a failure reposts it below.
        mManager.cancel(NOTFAY_ID);
        File apkFile = null;
        if (resource != null) {
            apkFile = resource.getCompleteFile();
        }
        // Reset before the outcome is known, so the next request's mode is taken as sent.
        mDwonloadState = DEFAULT_DWONLOAD_STATE;
        boolean isSource = false;
        if (apkFile != null && apkFile.exists()) {
            String absolutePath = apkFile.getAbsolutePath();
            if (updateInfo != null) {
                // Only an MD5 match installs; a file without update info is logged like an MD5
                // error.
                boolean isSame = Utils.isSameMD5(absolutePath, updateInfo.getApkMD5());
                if (!isSame) {
                    appBaseUpdateManager.getUpdateLogState("update_download_error_md5");
                } else {
                    isSource = true;
                    appBaseUpdateManager.getUpdateLogState("update_download_success");
                    Utils.install(apkFile);
                    UpdateReturnInfo info = new UpdateReturnInfo();
                    info.setProgress(100);
                    // Message 200 with progress 100 tells the handler the download finished.
                    sendHanderer(200, info);
                }
            } else {
                appBaseUpdateManager.getUpdateLogState("update_download_error_md5");
            }
        } else {
            appBaseUpdateManager.getUpdateLogState("update_download_error_file_not_found");
        }
        if (!isSource) {
            //更新Notification控件的文件下载内容
            TaskHelperEx.runUIRunable(new Runnable() {
                // The failure text is posted through the UI runnable, and the tap intent is
                // flagged as a failure so the activity can offer a retry.
                @Override
                public void run() {
                    try {
                        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv,
                                getString(R.string.framework_update_fail));
                        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info,
                                "下载的最新应用不完整,请在软件设置中重试");
                        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
                        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
                        PendingIntent contentIntent = getContextIntent(true, true, false);
                        mNotification.contentIntent = contentIntent;
                        mManager.notify(NOTFAY_ID, mNotification);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //Handler通知主页面更新应用界面
    public void sendHanderer(int type, Object object) {
        // All UI reporting goes through AppBaseUpdateManager's handler: 100 asks for the update
        // dialog, 200 carries an UpdateReturnInfo with progress.
        Message activeMsg = new Message();
        activeMsg.what = type;
        activeMsg.obj = object;
        AppBaseUpdateManager.getInstance().mHandler.sendMessage(activeMsg);

    }

    //下载进度变化
    @Override
    public void onProgress(final int progress, String msg) {
        // Ignored in silent mode; otherwise each call shows the bar, hides the hint, reposts with
        // a fresh PendingIntent and forwards progress. Example: 45 gives "(45%)" and a bar at 45
        // of 100.
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {
            return;
        }
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.VISIBLE);
        mNotification.contentView.setProgressBar(R.id.framework_upversion_prgbar, 100, progress, false);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.GONE);
        mNotification.tickerText = AppBaseLayoutConfig.getChineseAppName() + "更新";
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv,
                AppBaseLayoutConfig.getChineseAppName() + getString(R.string.framework_server_now_update_loading)
                        + "(" + progress + "%)");
        PendingIntent contentIntent = getContextIntent(true, false, false);
        mNotification.contentIntent = contentIntent;
        mManager.notify(NOTFAY_ID, mNotification);
        UpdateReturnInfo info = new UpdateReturnInfo();
        info.setProgress(progress);
        sendHanderer(200, info);
    }

    /**
     * Completion work hashes and installs the file, so it is handed to TaskHelperEx.exec; any
     * Throwable is printed and dropped.
     */
    @Override
    //下载资源结束，做出相关响应
    public void onResourcesCompleted(final String url, final CompletedResource resource) {
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    asyncResourcesCompleted(url, resource);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResourcesError(String url, StatusMessage statusMessage) {
        // Cleared first so the next request can start again, even for the early returns below.
        mDownloadTask = null;

        // The extra is the status message and code joined by "_"; log records it only in silent
        // mode.
        log("silent_download_error", statusMessage.getStatusMessage() + "_" + statusMessage.getStatusCode());
        //静默下载不需要做操作
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {
            // Silent failures change no notification and no mode.
            return;
        }
        String update_download_error = "";
        String errorMsg = "";
        String errorTitle = "请点击重试";
        // Known codes pick a message and a log key. Code 2018 turns off incremental update, so the
        // next try downloads the full APK, and logs the generic event with details. Code 2010
        // returns without touching the notification or the mode. Unknown codes keep an empty
        // message and use the generic event.
        switch (statusMessage.getStatusCode()) {
            case 2002://空间不足
                errorMsg = getString(R.string.framework_update_space_notenough);
                update_download_error = "update_download_error_space_not_enough";
                break;
            case 2007://连接超时
                errorMsg = getString(R.string.framework_update_connection_timeout);
                update_download_error = "update_download_error_timeout";
                break;
            case 2004://文件不存在
                errorMsg = getString(R.string.framework_src_file_not_found);
                update_download_error = "update_download_error_file_not_found";
                break;
            case 2005://下载IO异常
                errorMsg = getString(R.string.framework_update_donwload_ioexception);
                update_download_error = "update_download_error_ioexception";
                break;
            case 2018://MD5校验失败，关闭增量更新
                AppBaseUpdateManager.getInstance().isIncUpdate = false;
                errorMsg = getString(R.string.framework_update_donwload_ioexception);
                update_download_error = "";
                break;
            case 2010://正在下载
                return;
            case 2011://文件锁异常
                errorMsg = getString(R.string.framework_src_file_create_error);
                update_download_error = "update_download_error_file_lock";
                // Code 2011 drops the retry hint, so only the error message is shown.
                errorTitle = "";
                break;
        }
        if (!Utils.isStringEmpty(update_download_error)) {
            AppBaseUpdateManager.getInstance().getUpdateLogState(update_download_error);
        } else {
            // The generic event carries the code, the exception text or "" and the status message.
            AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_error",
                    "" + statusMessage.getStatusCode(),
                    statusMessage.getException() != null ? statusMessage.getException().toString() : "",
                    statusMessage.getStatusMessage()
            );
        }
        // Flushes buffered logs so the failure is written before the UI changes.
        YrLogger.flush(null);
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, getString(R.string.framework_update_fail)
        );
        // Message and hint are joined; for an unknown code only the hint remains.
        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info, errorMsg + errorTitle);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
        PendingIntent contentIntent = getContextIntent(true, true, false);
        mNotification.contentIntent = contentIntent;
        mManager.notify(NOTFAY_ID, mNotification);
        // Reset after the failure is posted, so the next request's mode is taken as sent.
        mDwonloadState = DEFAULT_DWONLOAD_STATE;
        UpdateReturnInfo returnInfo = new UpdateReturnInfo();
        // Progress -1 with the error text tells the handler the download failed.
        returnInfo.setProgress(-1);
        returnInfo.setUpdateStateInfo(errorMsg);
        sendHanderer(200, returnInfo);
    }


    //日志记录的方法，仅在静默下载时记录
    private void log(String type, String extra) {
        // Only silent downloads are logged; visible ones report through the notification and the
        // handler instead.
        if (mDwonloadState != SILENCE_DWONLOAD_STATE) {
            return;
        }
        // A non-empty extra is wrapped as JSON under "s0" and placed in the map as "etc"; if
        // building the JSON throws, the event is sent with an empty map.
        if (!Utils.isStringEmpty(extra)) {
            Map<String, Object> map = new HashMap<String, Object>();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("s0", extra);
                map.put("etc", jsonObject);
            } catch (Exception e) {

            }
            LogHandlerManager.onEvent("m_0xjei0jp", type, map);
        } else {
            LogHandlerManager.onEvent("m_0xjei0jp", type);
        }
    }

}
