/*
 * Runs an Android service that downloads and installs app update APKs, shows their progress and
 * errors in one notification, and on request also drives periodic log uploads and periodic update
 * checks. Each start intent carries a command. The update command starts a DownloadTask, which
 * reports back through the GetResourcesObserver callbacks; the log command starts two timers and a
 * connectivity receiver; the stop command cancels the download and the notification.
 * mDwonloadState is shared by every path: in silent mode (0) the callbacks leave the notification
 * alone and losing Wi-Fi cancels the download, while in visible mode (1) every callback rewrites
 * mNotification and forwards progress to AppBaseUpdateManager's handler. initUpdateEndService runs
 * first on each start, because it builds mNotification and sets mUrl for the later steps.
 */
package com.sybelio.download.update.manager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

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
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.TimerControler;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateVersionService extends Service implements GetResourcesObserver {
    /**
     * Id of the update notification; it differs from the foreground id 1 used in onCreate and
     * onStartCommand, so the running-service notification and the update notification show side by
     * side.
     */
    public static final int NOTFAY_ID = 7896;
    public static final String CHANNEL_ID = "17_update_id";
    /**
     * The three download states are ordered DEFAULT < SILENCE < UPDATE, and onStartCommand relies
     * on that order to only ever raise the state, never lower it.
     */
    public static final int DEFAULT_DWONLOAD_STATE = -1;
    public static final int SILENCE_DWONLOAD_STATE = 0;
    public static final int UPDATE_DWONLOAD_STATE = 1;
    public static final String IS_DOWNLOAD_STATE = "is_download_state";
    public static final String IS_UPDATE_REQUIRED = "com.updateversionservice.isupdaterequired";
    public static final String URL = "com.updateversionservice.url";
    /**
     * Used as both the name and the description of the notification channel; it is not final, so
     * it can be changed before the channel is created.
     */
    public static String CHANNEL_DES = "示例应用升级";
    /**
     * Delay in milliseconds (10 s) before the log timer starts its first period.
     */
    private static long DELAYTIME = 10000L;
    /**
     * Log upload period in milliseconds. It is static, so every start of the service shares and
     * overwrites it, and onStartCommand sets it to two or twenty minutes.
     */
    private static long DURATION = 20 * 60 * 1000L;
    public static final String OPEN_SERVIE_TYPE = "open_servie_type";
    public static final String OPEN_SERVIE_LOG_TIME_TYPE = "open_servie_log_time";
    public static final int OPEN_SERVIE_TYPE_UPDATE = 1;
    public static final int OPEN_UPLOAD_LOG = 2;
    public static final int OPEN_SERVICE_STOP = 3;
    /**
     * Value of OPEN_SERVIE_LOG_TIME_TYPE that selects the two-minute log period; any other value
     * selects twenty minutes.
     */
    public static final int OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE = 2;

    private NotificationManager mManager;
    private Notification mNotification;
    private DownloadTask mDownloadTask = null;
    private String mUrl;
    /**
     * Current download mode: -1 means no download is tracked, 0 means a silent download and 1
     * means a visible download. The callbacks check it to decide whether to touch the
     * notification.
     */
    private int mDwonloadState = DEFAULT_DWONLOAD_STATE;
    private static final long DURATION_TIME_TWO_MIN = 2 * 60 * 1000L;
    private static final long DURATION_TIME_TWENTY = 20 * 60 * 1000L;
    /**
     * Extra keys put on the main-activity intent by getContextIntent, telling the activity whether
     * to open, whether the tap came from the new-version notification, and whether the download
     * failed.
     */
    public static final String IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY = "is_update_download_open_activity";
    public static final String IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION = "is_update_download_open_notification";
    public static final String IS_UPDATE_DOWNLOAD_FAIL = "is_update_download_fail";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handles every start command; the command comes from the OPEN_SERVIE_TYPE extra. Returning
     * START_REDELIVER_INTENT makes the system restart the service with the last intent after a
     * kill, so the command runs again with a non-zero flags value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YrLogger.d("UpdateVersionService", "onStartCommand : " + intent + " : " + flags);
        // A null intent can only come from a sticky restart without redelivery; the stale update
        // notification is removed and the service asks not to be restarted again.
        if (intent == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mManager.cancel(NOTFAY_ID);
            return START_NOT_STICKY;
        }
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Runs before the command switch so mNotification and mUrl are in place for
        // initDownLoadApk and the callbacks.
        initUpdateEndService(intent);
        // On Android 8.0 and later a service started in the foreground must call startForeground
        // soon after it starts; the same minimal notification is also posted in onCreate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setContentText("版本更新服务正在运行")
                    .setSmallIcon(AppBaseUpdateManager.getInstance().getAppIcon())
                    .setLargeIcon(((BitmapDrawable) getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap())
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(1, notification);
        }
        int optionService = intent.getIntExtra(OPEN_SERVIE_TYPE, 0);
        int logTimeType = intent.getIntExtra(OPEN_SERVIE_LOG_TIME_TYPE, 0);
        YrLogger.d("UpdateVersionService", "onStartCommand : " + flags + " : " + flags);
        switch (optionService) {
            case OPEN_SERVIE_TYPE_UPDATE://版本更新
                int state = intent.getIntExtra(IS_DOWNLOAD_STATE, DEFAULT_DWONLOAD_STATE);
                // The state only rises: an UPDATE request (1) turns a running silent download (0)
                // into a visible one, but a later SILENCE request cannot hide a visible download.
                if (mDwonloadState <= state) {
                    mDwonloadState = state;
                }
                // flags is 0 only on a fresh start, not on a redelivered or retried intent, so a
                // restart after a kill does not start a second download by itself.
                if (flags == 0) {
                    initDownLoadApk();
                }
                break;
            case OPEN_UPLOAD_LOG://打开 log 服务
                // For example, log time type 2 sets DURATION to 120000 ms; 0 or any other value
                // sets it to 1200000 ms.
                if (logTimeType == OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE) {
                    DURATION = DURATION_TIME_TWO_MIN;
                } else {
                    DURATION = DURATION_TIME_TWENTY;
                }
                // Each log command registers the connectivity receiver and the update timer
                // listener again.
                initUploadLog();
                initRecerver();
                initUpdateApkTimer();
                break;
            case OPEN_SERVICE_STOP://停止所有服务
                if (mManager != null) {
                    mManager.cancel(NOTFAY_ID);
                }
                // cancel(true) interrupts the AsyncTask; the reference is dropped so that a later
                // initDownLoadApk creates a new task.
                if (mDownloadTask != null) {
                    mDownloadTask.cancel(true);
                    mDownloadTask = null;
                }
                mDwonloadState = DEFAULT_DWONLOAD_STATE;
                break;
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Listens for connectivity changes so that mReceiver can stop silent downloads off Wi-Fi and
     * re-check for updates when the network returns.
     */
    private void initRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Uploads all pending logs at once, then starts the repeating log timer.
     */
    private void initUploadLog() {
        UpLoadLogManager.getInstance().uploadAll();
        startTimer();
    }

    /**
     * On each connectivity change, a silent download is cancelled unless the current network type
     * is "wifi". In any other state, the update-result listener is installed only when the network
     * is up and the user is logged in.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                YrLogger.e("mReceiver", "mReceiver 1");
                if (mDwonloadState == SILENCE_DWONLOAD_STATE) {  //正在静默下载
                    String netName = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
                    if (!Utils.isStringEquals(netName, "wifi")) {//非wifi环境下取消下载
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                            mDownloadTask = null;
                        }
                    }
                } else if (NetworkUtils.isNetworkAvailable() && AppBaseLayoutConfig.isLogin()) {
                    // Passing true lets the result be shown as an in-app dialog when the app is in
                    // front and unlocked.
                    initRequestUpdate(true);
                }
            }
        }
    };

    /**
     * On each tick of the update timer the update-result listener is installed again, but only
     * while a download state is tracked; in the DEFAULT state the tick does nothing.
     */
    private void initUpdateApkTimer() {
        TimerUpdateControler.getInstance().setOnChangeDurationLinter(new TimerUpdateControler.OnChangeTimeLinter() {
            @Override
            public void getCurrentTime(String time) {
                if (mDwonloadState != DEFAULT_DWONLOAD_STATE) {
                    // false forces a found update to be shown as a notification, never as a
                    // dialog.
                    initRequestUpdate(false);
                }
            }
        });
        TimerUpdateControler.getInstance().getUpdateTimeStart();
    }


    /**
     * Installs the log timer listener and arms the timer only when TimerControler reports it has
     * timed out; the listener is replaced every time.
     */
    private void startTimer() {
        TimerControler.getInstance().setOnChangeDurationLinter(new TimerControler.OnChangeDurationLinter() {
            @Override
            public void changeDuration(long duration) {
                // Uploads priority logs on every tick whose duration value is a multiple of 30.
                if (duration % 30 == 0) {
                    UpLoadLogManager.getInstance().uploadPriorityLog();
                }
            }

            @Override
            public void timeOut() {
                // At the end of each period the normal log is uploaded and the timer is armed
                // again, which makes the upload repeat.
                UpLoadLogManager.getInstance().uploadLog();
                startTimer();
            }

            @Override
            public void stop() {

            }
        });
        if (TimerControler.getInstance().isTimeOut()) {
            // A period under two minutes is raised to twenty minutes; the two values set by
            // onStartCommand both pass this check unchanged.
            if (DURATION < 1000 * 60 * 2) {
                DURATION = 1000 * 60 * 20L;
            }
            TimerControler.getInstance().setDuration(DURATION);
            TimerControler.getInstance().start(DELAYTIME);
        }
    }

    /**
     * 初始化更新通知
     */
    private void initUpdateEndService(Intent intent) {
        // A forced update (IS_UPDATE_REQUIRED) opens the main activity with no extras; otherwise
        // the tap intent carries the open-activity flag. When no main activity is configured, the
        // optional path returns early, leaving mNotification and mUrl unchanged.
        String chineseAppName = AppBaseLayoutConfig.getChineseAppName();
        PendingIntent pendingIntent = null;
        if (intent.getBooleanExtra(IS_UPDATE_REQUIRED, false)) { //强制跟新，点击后台进行跳转到主页面
            Class mainActivity = AppBaseLayoutConfig.getMainActivityClass();
            if (mainActivity != null) {
                Intent activityIntent = new Intent();
                activityIntent = activityIntent.setClass(this, mainActivity);
                pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            pendingIntent = getContextIntent(true, false, false);
            if (pendingIntent == null) return;
        }
        // Any failure while building the notification is caught and printed, so mNotification may
        // stay null or keep its previous value.
        try {
            RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.framework_update_notify);
            remoteViews.setTextViewText(R.id.framework_upversion_tv, chineseAppName + "更新");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The channel has high importance but no sound, so progress updates do not play a
                // sound.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_DES, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(CHANNEL_DES);
                channel.setSound(null, null);

                mManager.createNotificationChannel(channel);

                mNotification = sendNotificationAbove26(this, remoteViews, chineseAppName, chineseAppName,
                        chineseAppName + "更新", pendingIntent).build();
            } else {
                mNotification = sendNotification(this, remoteViews, chineseAppName, chineseAppName,
                        chineseAppName + "更新", pendingIntent).build();
            }
            // The text colors are set after build() on the same RemoteViews, to white or black
            // depending on whether the notification theme is dark.
            remoteViews.setInt(R.id.framework_upversion_tv, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(R.id.base_upversion_rate, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(R.id.framework_upversion_error_info, "setTextColor", Utils.isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String newUrl = intent.getStringExtra(URL);
        // A new, non-empty URL that differs from the one being silently downloaded cancels the old
        // silent download. An empty new URL leaves the task running, but mUrl is still overwritten
        // below.
        if (mDwonloadState == SILENCE_DWONLOAD_STATE && !Utils.isStringEmpty(mUrl) && !Utils.isStringEquals(mUrl, newUrl) && !Utils.isStringEmpty(newUrl)) {//当且正在下载的资源和现在需要下载的资源不一样切正在静默下载，就取消下载
            if (mDownloadTask != null) {
                mDownloadTask.cancel(true);
                mDownloadTask = null;
            }
        }
        mUrl = newUrl;
    }


    /**
     * Builds the tap intent for the main activity with the three flags as extras, or returns null
     * when no main activity is configured. The request code comes from uptimeMillis, so calls made
     * at different times get separate PendingIntents instead of overwriting one another's extras.
     */
    public PendingIntent getContextIntent(boolean isOpenActivity, boolean isDownLoaderFail, boolean isOpenNotification) {
        PendingIntent pendingIntent = null;
        Class mainActivity = AppBaseLayoutConfig.getMainActivityClass();
        if (mainActivity != null) {
            Intent activityIntent = new Intent(this, mainActivity);
            activityIntent.putExtra(IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY, isOpenActivity);
            activityIntent.putExtra(IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION, isOpenNotification);
            activityIntent.putExtra(IS_UPDATE_DOWNLOAD_FAIL, isDownLoaderFail);
            pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Builds the pre-Android 8.0 notification around the custom RemoteViews. The small icon is the
     * app icon, or the load icon when getLoadIconResId() is positive; the large icon is always the
     * app icon.
     */
    public NotificationCompat.Builder sendNotification(Context context, RemoteViews remoteViews, String title, String message,
                                                       String msg, PendingIntent pintent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContent(remoteViews).setContentTitle(title).setContentText(message)
                .setSmallIcon(AppBaseUpdateManager.getInstance().getAppIcon())
                .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap())
                .setTicker(msg)
                .setContentIntent(pintent);
        if (AppBaseLayoutConfig.getLoadIconResId() > 0) {
            builder.setSmallIcon(AppBaseLayoutConfig.getLoadIconResId())
                    .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap());
        }
        return builder;
    }

    /**
     * Android 8.0 and later version of sendNotification, bound to CHANNEL_ID; it uses the same
     * icon rules.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder sendNotificationAbove26(Context context, RemoteViews remoteViews, String title, String message,
                                                        String msg, PendingIntent pintent) {
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID)
                .setCustomContentView(remoteViews)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(AppBaseUpdateManager.getInstance().getAppIcon())
                .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap())
                .setTicker(msg)
                .setContentIntent(pintent);
        if (AppBaseLayoutConfig.getLoadIconResId() > 0) {
            builder.setSmallIcon(AppBaseLayoutConfig.getLoadIconResId())
                    .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap());
        }
        return builder;
    }


    /**
     * Returns true while the keyguard is showing and restricts input.
     */
    private boolean isScreenLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
        return flag;
    }

    /**
     * Returns true only when the top activity of the most recent task belongs to this app's
     * package. A missing task or any other exception yields false.
     */
    private boolean isRunningForeground(Context context) {
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                String currentPackageName = cn.getPackageName();
                if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Makes no request itself; it only sets a listener on AppBaseUpdateManager that reacts to
     * update state 3. State 3 sends handler message 100 when the app is in front, the screen is
     * unlocked and isNotNotifuy is true; in every other case it posts the new-version
     * notification.
     */
    private void initRequestUpdate(final boolean isNotNotifuy) {
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int updateState, String errorMessage) {
                switch (updateState) {
                    case 3:
                        boolean openDilaog = isRunningForeground(ContextProvider.getApplicationContext()) && !isScreenLocked(ContextProvider.getApplicationContext());
                        if (openDilaog && isNotNotifuy) {
                            sendHanderer(100, null);
                        } else {
                            sendNotifyInfo();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Turns the existing update notification into a "new version" prompt. It returns early unless
     * the manager still wants a dialog and has update info, and it relies on mNotification having
     * been built by initUpdateEndService.
     */
    private void sendNotifyInfo() {
        AppBaseUpdateManager updateManager = AppBaseUpdateManager.getInstance();
        if (!updateManager.isNeedUpdateDialog()) {
            return;
        }
        UpdateApiResponseData.UpdateInfo updateInfo = updateManager.getUpdateInfo();
        if (updateInfo == null) {
            return;
        }
        String version = updateInfo.getApkVersion();
        updateManager.getUpdateLogState("update_notify_notification");
        updateManager.setUpdateBtnStateOrNum(false);
        String chineseAppName = AppBaseLayoutConfig.getChineseAppName();
        mNotification.tickerText = chineseAppName + "发现新版本，快来体验";
        // For example, version "2.3.1" shows the app name followed by "发布了最新版本V2.3.1".
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, chineseAppName + "发布了最新版本V" + version);
        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info, "点击查看更新详情");
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
        // The true third argument marks the tap as coming from this prompt, so the activity can
        // tell it apart from a download tap.
        PendingIntent pintent = getContextIntent(true, false, true);
        mNotification.contentIntent = pintent;
        mManager.notify(NOTFAY_ID, mNotification);
    }

    /**
     * Does nothing for downloads unless mUrl is set and update info exists. Outside silent mode it
     * first tries a cached file whose MD5 matches the update info, installing it and returning
     * without downloading. It then starts one DownloadTask if none is running.
     */
    private void initDownLoadApk() {
        AppBaseUpdateManager updateManager = AppBaseUpdateManager.getInstance();
        UpdateApiResponseData.UpdateInfo updateInfo = updateManager.getUpdateInfo();
        if (!Utils.isStringEmpty(mUrl) && updateInfo != null) {
            log("silent_download_start", "");
            if (mDwonloadState != SILENCE_DWONLOAD_STATE) {
                // Incremental mode: the file cached for mUrl is always deleted, and only the file
                // cached under the update info's full APK URL is a candidate for install.
                if (updateManager.isIncUpdate) {
                    File mainFile = CacheResource.getInstance().getCacheFile(mUrl);
                    File completeFile = CacheResource.getInstance().getCacheFile(updateInfo.getApkUrl());
                    if (mainFile != null && mainFile.exists()) {
                        mainFile.delete();
                    }

                    if (completeFile != null && completeFile.exists()) {
                        // A cached file whose MD5 does not match is deleted, so the download below
                        // starts from scratch.
                        if (Utils.isSameMD5(completeFile.getAbsolutePath(), updateInfo.getApkMD5())) {
                            updateManager.getUpdateLogState("update_restart_download_open_apk");
                            Utils.install(completeFile);
                            return;
                        } else {
                            completeFile.delete();
                        }
                    }
                } else {
                    File completeFile = CacheResource.getInstance().getCacheFile(mUrl);
                    if (completeFile != null && completeFile.exists()) {
                        if (Utils.isSameMD5(completeFile.getAbsolutePath(), updateInfo.getApkMD5())) {
                            updateManager.getUpdateLogState("update_restart_download_open_apk");
                            Utils.install(completeFile);
                            return;
                        } else {
                            completeFile.delete();
                        }
                    }
                }
            }

            // An existing task is kept, so repeated update commands do not start parallel
            // downloads of the same URL.
            if (mDownloadTask == null) {
                mDownloadTask = new DownloadTask(this);
                // On API 11 and later the pool executor is used, so this download does not wait
                // behind other AsyncTasks on the serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUrl);
                } else {
                    mDownloadTask.execute(mUrl);
                }
            }
        }
        // Runs even when no download started (empty URL or no info), resetting the visible
        // notification to "updating" at 0 of 100.
        if (mNotification != null && mNotification.contentView != null && mDwonloadState != SILENCE_DWONLOAD_STATE) {
            String chineseAppName = AppBaseLayoutConfig.getChineseAppName();
            String contentTitle = chineseAppName + "正在更新";
            int max = 100;
            mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, contentTitle);
            mNotification.contentView.setProgressBar(R.id.framework_upversion_prgbar, max, 0, false);
            mManager.notify(NOTFAY_ID, mNotification);
        }
    }

    /**
     * Creates the channel and enters the foreground as early as possible on Android 8.0 and later,
     * before onStartCommand runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_DES, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DES);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setContentText("版本更新服务正在运行")
                    .setSmallIcon(AppBaseUpdateManager.getInstance().getAppIcon())
                    .setLargeIcon(((BitmapDrawable) getResources().getDrawable(AppBaseUpdateManager.getInstance().getAppIcon())).getBitmap())
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(1, notification);
        }
    }

    /**
     * Posts to AppBaseUpdateManager's handler: code 100 is sent by initRequestUpdate, and code 200
     * carries an UpdateReturnInfo whose progress is 0–100, or -1 on failure.
     */
    public void sendHanderer(int whist, Object object) {
        Message message = new Message();
        message.what = whist;
        message.obj = object;
        AppBaseUpdateManager.getInstance().mHandler.sendMessage(message);
    }

    /**
     * Visible downloads only: a silent download never touches the notification or the handler.
     */
    @Override
    public void onProgress(int progress, String url) {
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {//静默下载
            return;
        }
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.VISIBLE);
        mNotification.contentView.setProgressBar(R.id.framework_upversion_prgbar, 100, progress, false);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.GONE);
        String chineseAppName = AppBaseLayoutConfig.getChineseAppName();
        mNotification.tickerText = chineseAppName + "更新";
        // For example, progress 42 sets the bar to 42 of 100 and appends "(42%)" to the loading
        // text.
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, chineseAppName + getString(R.string.framework_server_now_update_loading) + "(" + progress + "%)");
        // Each progress tick builds a fresh PendingIntent, since the request code changes with
        // uptimeMillis.
        PendingIntent pintent = getContextIntent(true, false, false);
        mNotification.contentIntent = pintent;
        mManager.notify(NOTFAY_ID, mNotification);
        UpdateReturnInfo updateReturnInfo = new UpdateReturnInfo();
        updateReturnInfo.setProgress(progress);
        sendHanderer(200, updateReturnInfo);
    }

    /**
     * Clears mDownloadTask first so a new download can start. A silent download ends here and
     * leaves its file where it is. A visible download installs the file only if it exists and its
     * MD5 matches; otherwise it shows the failure notification.
     */
    @Override
    public void onResourcesCompleted(String url, CompletedResource completedResource) {
        AppBaseUpdateManager updateManager = AppBaseUpdateManager.getInstance();
        UpdateApiResponseData.UpdateInfo updateInfo = updateManager.getUpdateInfo();
        mDownloadTask = null;
        log("silent_download_complete", "");
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {  //正在静默下载
            return;
        }
        // Cancels the progress notification and resets the state before checking the file, so a
        // failed check reposts the same id as a failure message.
        mManager.cancel(NOTFAY_ID);
        File completeFile = completedResource == null ? null : completedResource.getCompleteFile();
        mDwonloadState = DEFAULT_DWONLOAD_STATE;
        if ((completeFile != null) && completeFile.exists()) {
            String mainFlieMd5 = completeFile.getAbsolutePath();
            // Missing update info counts as an MD5 mismatch and is logged as
            // update_download_error_md5.
            if (updateInfo != null && Utils.isSameMD5(mainFlieMd5, updateInfo.getApkMD5())) {
                updateManager.getUpdateLogState("update_download_success");
                Utils.install(completeFile);
                UpdateReturnInfo updateReturnInfo = new UpdateReturnInfo();
                updateReturnInfo.setProgress(100);
                sendHanderer(200, updateReturnInfo);
                return;
            } else {
                updateManager.getUpdateLogState("update_download_error_md5");
            }
        } else {
            updateManager.getUpdateLogState("update_download_error_file_not_found");
        }
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, getString(R.string.framework_update_fail));
        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info, "下载的最新应用不完整,请在软件设置中重试");
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
        PendingIntent pintent = getContextIntent(true, true, false);
        mNotification.contentIntent = pintent;
        mManager.notify(NOTFAY_ID, mNotification);
    }

    /**
     * Clears the task and logs the error even in silent mode; mesages must not be null. In visible
     * mode each known status code picks a message and a log key, and the failure is shown and sent
     * to the handler with progress -1.
     */
    @Override
    public void onResourcesError(String url, StatusMessage mesages) {
        mDownloadTask = null;
        log("silent_download_error", mesages.getStatusMessage() + "_" + mesages.getStatusCode());
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {  //正在静默下载
            return;
        }
        String title = getString(R.string.framework_update_fail);
        String errorDetail = "";
        String retry = "请点击重试";
        String cmdKey="";
        // Code 2010 returns with no notification and leaves the state unchanged. An unknown code
        // gives an empty detail, so the text is just the retry hint.
        switch (mesages.getStatusCode()) {
            case 2002:
                errorDetail = getString(R.string.framework_update_space_notenough);
                cmdKey = "update_download_error_space_not_enough";
                break;
            case 2007:
                errorDetail = getString(R.string.framework_update_connection_timeout);
                cmdKey = "update_download_error_timeout";
                break;
            case 2005:
                errorDetail = getString(R.string.framework_update_donwload_ioexception);
                cmdKey = "update_download_error_ioexception";
                break;
            case 2004:
                errorDetail = getString(R.string.framework_src_file_not_found);
                cmdKey = "update_download_error_file_not_found";
                break;
            case 2011:
                errorDetail = getString(R.string.framework_src_file_create_error);
                cmdKey = "update_download_error_file_lock";
                // Only this case drops the retry hint, so only the detail text is shown.
                retry = "";
                break;
            case 2018://不使用增量包下载
                // Switches the manager to full-APK downloads for later attempts; with no log key,
                // it falls through to the generic error log below.
                AppBaseUpdateManager.getInstance().isIncUpdate = false;
                errorDetail = getString(R.string.framework_update_donwload_ioexception);
                break;
            case 2010:
                return;
        }
        if (!Utils.isStringEmpty(cmdKey)) {
            AppBaseUpdateManager.getInstance().getUpdateLogState(cmdKey);
        } else {
            // The generic log carries the status code, the exception text (or "") and the status
            // message.
            String errorStatus = mesages.getStatusCode() + "";
            String errorMessage = mesages.getException() != null ? mesages.getException().toString() : "";
            String errorText = mesages.getStatusMessage();
            AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_error", errorStatus, errorMessage, errorText);
        }
        YrLogger.flush(null);
        mNotification.contentView.setTextViewText(R.id.framework_upversion_tv, title);
        mNotification.contentView.setTextViewText(R.id.framework_upversion_error_info, errorDetail + retry);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
        mNotification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
        PendingIntent pintent = getContextIntent(true, true, false);
        mNotification.contentIntent = pintent;
        mManager.notify(NOTFAY_ID, mNotification);
        // The state is reset only after the notification is posted, so a later update command
        // starts from DEFAULT.
        mDwonloadState = DEFAULT_DWONLOAD_STATE;
        UpdateReturnInfo updateReturnInfo = new UpdateReturnInfo();
        updateReturnInfo.setProgress(-1);
        updateReturnInfo.setUpdateStateInfo(errorDetail);
        sendHanderer(200, updateReturnInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification (id 1); the update notification NOTFAY_ID is not
        // cancelled here.
        stopForeground(true);
    }

    /**
     * Records a download event only in silent mode. A non-empty description is sent as {"s0": des}
     * under the "etc" key; an empty one sends the bare event.
     */
    private void log(String cmdKey, String des) {
        if (mDwonloadState == SILENCE_DWONLOAD_STATE) {  //正在静默下载
            if (!Utils.isStringEmpty(des)) {
                HashMap<String, Object> map = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("s0", des);
                    map.put("etc", jsonObject);
                } catch (Exception ex) {
                }
                LogHandlerManager.onEvent("m_0xjei0jp", cmdKey, map);
            } else {
                LogHandlerManager.onEvent("m_0xjei0jp", cmdKey);
            }
        }
    }
}
