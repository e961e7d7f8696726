package com.sybelio.library.liveroom.common.utils.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;

import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.ServiceCenterManager;

/**
 * Activity and screen helpers of the live room, and the calls the live room makes to its host
 * through the "live_sdk" service (web page, enter and exit). The screen helpers hand on to
 * ContextUtil.
 */
public class SystemUtil {

    private static final String LIVE_SDK_SERVICE = "live_sdk";

    public static boolean isActivityInviladate(Activity activity) {
        return ContextUtil.isActivityInviladate(activity);
    }

    public static boolean isActivityInviladate(Context context) {
        return ContextUtil.isContextInviladate(context);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return ContextUtil.isActivityDestroyed(activity);
    }

    public static void clearSubViews(ViewGroup viewGroup) {
        ContextUtil.clearSubViews(viewGroup);
    }

    public static String getVersionName() {
        return ContextUtil.getVersionName();
    }

    /**
     * Landscape-shaped: x is the longer side.
     */
    public static Point getScreenSize(Activity activity) {
        return ContextUtil.getScreenSize(activity);
    }

    /**
     * Current width of the window's display, in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getWidth(Activity activity) {
        return ContextUtil.getWidth(activity);
    }

    /**
     * Full height of the display, system bars included.
     */
    public static int getRealHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return ContextUtil.getNavigationBarHeight(activity);
    }

    public static boolean hasNavigationBar(Activity activity) {
        return ContextUtil.hasNavigationBar(activity);
    }

    public static boolean isPad(Activity activity) {
        return ContextUtil.isPad(activity);
    }

    /**
     * Asks the host to open url in its web page ("live_sdk_webview"). Nothing happens without the
     * service or a url.
     */
    public static void openWebView(Context context, String url, String title) {
        if (url == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        post(context, new PostMan("live_sdk_webview", bundle));
    }

    /**
     * Tells the host that the user entered a live room ("live_sdk_enter_live_room").
     */
    public static void enterLiveroom(Context context, String userId, String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("liveid", liveId);
        post(context, new PostMan("live_sdk_enter_live_room", bundle));
    }

    /**
     * Tells the host that the live room was left ("live_sdk_exit").
     */
    public static void onExitLiveSdk(Context context) {
        post(context, new PostMan("live_sdk_exit", new Bundle()));
    }

    private static void post(Context context, PostMan postMan) {
        try {
            IService service = ServiceCenterManager.getService(LIVE_SDK_SERVICE);
            if (service == null) {
                return;
            }
            service.openActivity(context, postMan);
        } catch (Throwable e) {
            ExceptionExecute.process(e);
        }
    }
}
