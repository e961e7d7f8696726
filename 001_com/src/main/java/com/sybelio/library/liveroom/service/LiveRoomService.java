/*
 * Manages course-ware downloads and network-change observation for a live room. The static helpers
 * keep the current user id and the live and restart flags in static fields. They send named
 * requests to whatever service is registered as "live_sdk", through openActivity with a PostMan or
 * revokeMethod with PostMethodParams. The instance methods, implementing IService, dispatch those
 * same names. A start request posts a CourseWebCacheInitData message to CourseLooperHandler, and
 * the static isRestart flag picks the message code. A stop request posts 100004. One
 * network-change receiver is registered lazily on the application context, and every observer call
 * shares it.
 */
package com.sybelio.library.liveroom.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver;
import com.sybelio.library.liveroom.http.CourseNetworkConnectChangedReceiver;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.library.liveroom.manager.CourseWebCacheInitData;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.library.liveroom.manager.webcache.CourseWebCacheDownloadLoader;
import com.sybelio.library.liveroom.manager.webcache.CourseWebCahceNetworkReceiver;
import com.sybelio.network.NetworkUtils;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;

public abstract class LiveRoomService implements IService {

    /**
     * Stops without clearing the stored user, so a later start call without a user id can resume
     * for the same user.
     */
    public static void stopCourseDownload() {
        stopCourseDownload(false);
    }

    /**
     * Sets isStartLive before stopping. While it is true, startCourseDownloadWithNet does nothing.
     * It is cleared by the "live_sdk_exit" request or by a user switch.
     */
    public static void stopCourseDownloadByLiveRoom() {
        isStartLive = true;
        stopCourseDownload(false);
    }

    /**
     * isDiffUser true means the user changed, so the stored user id and live flag are cleared and
     * no later restart reuses the old user. The handling service turns the request into looper
     * message 100004. Every failure is swallowed, including a missing service.
     */
    public static void stopCourseDownload(boolean isDiffUser) {

        if (isDiffUser) {
            isStartLive = false;
            mUserId = null;
        }

        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }
            service.revokeMethod(new PostMethodParams("stop_course_ware_download"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * openActivity reads isRestart to choose the message code. Its value is whatever the last
     * start path that sets it left behind. isInitial makes startCourseDownloadWithInit act only
     * once while this static state lives.
     */
    private static boolean isRestart = false;
    private static boolean isInitial = false;

    /**
     * The handling instance answers "check_env" by calling the subclass's onCheckEnv.
     */
    public static void checkEnv() {
        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }
            service.revokeMethod(new PostMethodParams("check_env"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The request only flushes the current network data into the receiver if it is already
     * registered. Otherwise it has no effect.
     */
    public static void checkNetwork() {
        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }
            service.revokeMethod(new PostMethodParams("live_sdk_check_network"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the shared receiver without adding any extra observer.
     */
    public static void initNetworkCheck() {
        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }
            service.revokeMethod(new PostMethodParams("live_sdk_init_network_observer"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The cellular check only feeds the log. The download always starts with is4G false, so
     * show_toast is false. Nothing happens when no user id is stored.
     */
    public static void startCourseDownloadByLiveRoom(Context context) {
        isRestart = false;
        boolean is4G = isMobileConnect(context);
        LiveRoomLog.d("LiveRoomService", "startCourseDownload no userid:" + (mUserId == null ? "" : mUserId) + " 4G:" + is4G + "  isRestart:false");


        if (mUserId != null && mUserId.length() > 0) {
            startCourseDownload(context, mUserId, false);

        }
    }

    /**
     * Unlike the other resume path, this passes the caller's is4G through as show_toast.
     */
    public static void startCourseDownload(Context context, boolean is4G) {

        isRestart = false;
        LiveRoomLog.d("LiveRoomService", "startCourseDownload no userid:" + (mUserId == null ? "" : mUserId) + " 4G:" + is4G + "  isRestart:false");
        if (mUserId != null && mUserId.length() > 0) {
            startCourseDownload(context, mUserId, is4G);
        }
    }

    /**
     * Switching users stops first with user state cleared, then stores the new id. Example: stored
     * "a", called with "b". stopCourseDownload(true) nulls mUserId and isStartLive, mUserId
     * becomes "b", and show_toast is true if the connection is not Wi-Fi.
     */
    public static void startCourseDownload(Context context, String userId) {

        if (mUserId != null && !mUserId.equals(userId)) {
            stopCourseDownload(true);
        }

        isRestart = false;
        mUserId = userId;

        boolean is4G = isMobileConnect(context);
        LiveRoomLog.d("LiveRoomService", "startCourseDownload userid:" + (mUserId == null ? "" : mUserId) + " 4G:" + is4G + "  isRestart:false");
        startCourseDownload(context, userId, is4G);
    }

    /**
     * Only the first call does anything. Later calls return even with a different userId.
     */
    public static void startCourseDownloadWithInit(Context context, String userId) {

        if (isInitial) {
            return;
        }
        isInitial = true;
        startCourseDownloadWithWIFI(context, userId);
    }

    /**
     * isRestart is not reset here. If startCourseDownloadWithNet ran last, the request is still
     * handled with message 100003.
     */
    public static void startCourseDownloadWithWIFI(Context context, String userId) {

        if (mUserId != null && !mUserId.equals(userId)) {
            stopCourseDownload(true);
        }
        mUserId = userId;
        Log.e("LiveRoomService", "startCourseDownloadWithWIFI userid:" + (mUserId == null ? "" : mUserId) + " isRestart:false");

        startCourseDownload(context, userId, false);
    }

    /**
     * mUserId is the last user a download was started for. It is null before any start and after a
     * user switch.
     */
    private static String mUserId = null;
    private static boolean isStartLive = false;

    //可以在wifi网络下重启
    public static void startCourseDownloadWithNet() {

        // isRestart makes the handler use message 100003. A null context is passed. The call is
        // skipped while the live room is active or no user is stored.
        isRestart = true;
        LiveRoomLog.d("LiveRoomService", "startCourseDownloadWithNet userid:" + (mUserId == null ? "" : mUserId) + " 4G:false" + "  isRestart:true");
        if (mUserId != null && !isStartLive) {
            startCourseDownload(null, mUserId, false);
        }
    }

    /**
     * A null userId returns at once. The bundle keys "userid" and "show_toast" are what
     * openActivity's "start_course_ware_download" case reads back.
     */
    public static void startCourseDownload(Context context, String userId, boolean is4G) {
        if (userId == null) {
            return;
        }
        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("userid", userId);
            bundle.putBoolean("show_toast", is4G);

            PostMan post = new PostMan("start_course_ware_download", bundle);
            service.openActivity(context, post);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts any available network, as NetworkUtils reports it, for which isWifiConnect is false.
     * So non-cellular transports other than Wi-Fi also count as mobile.
     */
    public static boolean isMobileConnect(Context context) {
        return NetworkUtils.isNetworkAvailable() && !isWifiConnect(context);
    }

    /**
     * On API 23 and later this checks the active network's transports. Older versions check the
     * connected state of the Wi-Fi NetworkInfo.
     */
    public static boolean isWifiConnect(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            NetworkInfo wifInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifInfo.isConnected();
        }
    }


    /**
     * Created lazily by registerNewWorkChangedBroadcast and kept for the life of this instance.
     */
    private CourseNetworkConnectChangedReceiver connectChangedReceiver;


    /**
     * Construction time in milliseconds. It is set to -1 after the first room entry, so the
     * startup-to-room interval is reported once.
     */
    private long startAppTime = -1;

    /**
     * Registers two handlers with the shared looper handler before sending message 100001 to it.
     * checkOnInit runs only when CourseNetworkManager.connectType is not -1.
     */
    public LiveRoomService() {
        startAppTime = System.currentTimeMillis();
        CourseLooperHandler.getDefault().addWeakReference(new CourseWebCacheDownloadLoader());
        CourseLooperHandler.getDefault().addWeakReference(new LiveRoomLoggerHandler());
        CourseLooperHandler.getDefault().sendEmptyMessage(100001);
        if (CourseNetworkManager.connectType != -1) {
            LiveRoomLoggerHandler.checkOnInit();
        }
        LiveRoomCacheUtil.initCache();
    }

    @Override
    public void openActivity(Context context, PostMan post) {
        if (post == null) {
            return;
        }
        // The request name is mapped to an int first. Unknown names keep -1 and hit the default
        // case, so they are ignored.
        int type = -1;
        switch (post.name) {
            case "live_sdk_webview":
                type = 0;
                break;
            case "live_sdk_exit":
                type = 1;
                break;
            case "live_sdk_enter_live_room":
                type = 2;
                break;
            case "start_course_ware_download":
                type = 3;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                Bundle b = post.bundle;
                if (b != null) {
                    String url = b.getString("url");
                    onOpenWebView(context, url);
                }
                break;
            // Clearing isStartLive allows network restarts again. The speed limit is set to 0L
            // before the subclass exit hook runs.
            case 1:
                isStartLive = false;
                DownloadTools.INSTANCE.setLimitSpeed(0L);
                onExitCourseRoom();
                break;
            // Reports the milliseconds from construction to the first room entry. Example: built
            // at 1000 and entered at 4500 reports "3500". Later entries return early because
            // startAppTime is -1.
            case 2:
                if (startAppTime == -1) {
                    return;
                }
                Bundle bd = post.bundle;
                if (bd != null) {
                    String userId = bd.getString("userid");
                    String liveId = post.bundle.getString("liveid");
                    LiveRoomStatisticsManager.addVersion(post.bundle.getString("live_sdk_version"));
                    LiveRoomStatisticsManager.onEventInfo("between_start_app_on_enter_liveroom", userId, liveId, (System.currentTimeMillis() - startAppTime) + "");
                }
                startAppTime = -1;
                break;
            case 3:
                if (post.bundle == null) {
                    return;
                }

                // The receiver is ensured before the current data is read, so the flush has a
                // target.
                registerNewWorkChangedBroadcast();
                CourseNetworkConnectChangedReceiver.Data data = CourseNetworkConnectChangedReceiver.getNetData();
                if (connectChangedReceiver != null) {
                    connectChangedReceiver.flushNetworkNotObserver(data);
                }
                String userId = post.bundle.getString("userid");
                boolean cellularAvailable = post.bundle.getBoolean("show_toast");
                Log.e("isRestart-", "isRestart=" + isRestart);
                // false sends message 100002 and true sends 100003. Both carry the same
                // CourseWebCacheInitData built from the context, user id and show_toast.
                if (!isRestart) {
                    Message msg = CourseLooperHandler.getDefault().obtainMessage();
                    msg.obj = new CourseWebCacheInitData(context, userId, cellularAvailable);
                    msg.what = 100002;
                    CourseLooperHandler.getDefault().sendMessage(msg);
                } else {
                    Message msg = CourseLooperHandler.getDefault().obtainMessage();
                    msg.obj = new CourseWebCacheInitData(context, userId, cellularAvailable);
                    msg.what = 100003;
                    CourseLooperHandler.getDefault().sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registration is checked under a lock on the class object. It uses the application context
     * and listens for Wi-Fi state, network state and connectivity broadcasts.
     * CourseWebCahceNetworkReceiver is the first observer.
     */
    public void registerNewWorkChangedBroadcast() {

        if (connectChangedReceiver == null) {
            synchronized (LiveRoomService.class) {
                if (connectChangedReceiver == null) {
                    CourseNetworkConnectChangedReceiver.Data data = CourseNetworkConnectChangedReceiver.getNetData();
                    connectChangedReceiver = new CourseNetworkConnectChangedReceiver(data);
                    connectChangedReceiver.registerObserver(new CourseWebCahceNetworkReceiver());
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    ContextProvider.getApplicationContext().registerReceiver(connectChangedReceiver, filter);
                }
            }
        }
    }

    /**
     * The field keeps its value after this, so a later registerNewWorkChangedBroadcast sees it
     * non-null and does not register again.
     */
    public void unregisterBroadacstAndEvent() {
        Context context = ContextProvider.getApplicationContext();
        context.unregisterReceiver(connectChangedReceiver);
    }

    @Override
    public void revokeMethod(PostMethodParams params) {
        if ("stop_course_ware_download".equals(params.name)) {
            CourseLooperHandler.getDefault().sendEmptyMessage(100004);
        }

        if ("network_register_observer".equals(params.name)) {
            registerNewWorkChangedBroadcast();
            CourseNetworkChangedObserver observer = (CourseNetworkChangedObserver) params.params[0];
            connectChangedReceiver.registerObserver(observer);
        }

        if ("network_unregister_observer".equals(params.name)) {
            registerNewWorkChangedBroadcast();
            CourseNetworkChangedObserver observer = (CourseNetworkChangedObserver) params.params[0];
            connectChangedReceiver.unregisterObserver(observer);
        }

        if ("network_unregister_all_observer".equals(params.name)) {
            registerNewWorkChangedBroadcast();
            connectChangedReceiver.unregisterAllObserver();
        }
        if ("check_env".equals(params.name)) {
            onCheckEnv();
        }
        if ("live_sdk_init_network_observer".equals(params.name)) {
            registerNewWorkChangedBroadcast();
        }

        // Unlike the download-start case, this calls flushNetwork rather than
        // flushNetworkNotObserver.
        if ("live_sdk_check_network".equals(params.name)) {
            CourseNetworkConnectChangedReceiver.Data data = CourseNetworkConnectChangedReceiver.getNetData();
            if (connectChangedReceiver != null) {
                connectChangedReceiver.flushNetwork(data);
            }
        }

    }

    /**
     * Called with the "url" value of a "live_sdk_webview" request when its bundle is present.
     */
    public abstract void onOpenWebView(Context context, String url);

    public abstract void onCheckEnv();

    /**
     * Called after the live flag is cleared and the speed limit is set to 0L.
     */
    public abstract void onExitCourseRoom();
}
