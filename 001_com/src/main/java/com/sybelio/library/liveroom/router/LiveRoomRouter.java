/*
 * Registers three live-room routes and opens the live-room screen through the router. Each open
 * method calls LiveRoomService.initNetworkCheck, builds a Postcard on the "liveroom" path, puts
 * the class JSON as a string under JSON_DATA and a debug flag under LOG_DEBUG, then navigates. On
 * an EMUI device that isPad accepts, the path is switched to the live or playback route. openLive
 * and openPlayback pick that route by method and write play_mode 1 or 2 into the caller's
 * JSONObject. openLiveStream reads the mode from the JSON, and openLiveStreamSinglePath never
 * switches. buildRouterPath fills the map that links each path to an activity class name and its
 * parameter items.
 */
package com.sybelio.library.liveroom.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.common.utils.system.RomUtil;
import com.sybelio.library.liveroom.service.LiveRoomService;
import com.sybelio.library.router.ParamsItem;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.Type;
import com.sybelio.library.router.YQRouter;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomRouter {

    /**
     * These keys are used both when buildParamsItem declares the route parameters and when the
     * open methods fill the Postcard, so the two uses must stay in step.
     */
    private static final String JSON_DATA = "JSON_DATA";
    private static final String LOG_DEBUG = "LOG_DEBUG";

    public static final String ACTIVITY_NAME_LIVE_ROOM_LUNCHER_MODULE = "com.sybelio.library.liveroom.activity.LiveRoomSdkActivity";
    public static final String ACTIVITY_NAME_LIVE_ROOM_PLAYBACK_MODULE = "com.sybelio.library.liveroom.activity.LiveRoomPlaybackClassActivity";
    public static final String ACTIVITY_NAME_LIVE_ROOM_LIVE_MODULE = "com.sybelio.library.liveroom.activity.LiveRoomLiveClassActivity";

    public static final String ROUTER_PATH_LIVEROOM = "liveroom";
    public static final String ROUTER_PATH_LIVEROOM_PLAYBACK = "liveroom/playback";
    public static final String ROUTER_PATH_LIVEROOM_LIVE = "liveroom/live";

    /**
     * All three known paths get the same two items: "enterParams" as a string read from JSON_DATA
     * and "debug" as a boolean read from LOG_DEBUG. Any other path returns null.
     */
    private static ParamsItem[] buildParamsItem(String routePath) {
        ParamsItem[] paramsItem = null;
        switch (routePath) {
            case ROUTER_PATH_LIVEROOM: {
                paramsItem = new ParamsItem[]{new ParamsItem("enterParams", JSON_DATA, Type.STRING), new ParamsItem("debug", LOG_DEBUG, Type.BOOLEAN)};
                break;
            }

            case ROUTER_PATH_LIVEROOM_LIVE: {
                paramsItem = new ParamsItem[]{new ParamsItem("enterParams", JSON_DATA, Type.STRING), new ParamsItem("debug", LOG_DEBUG, Type.BOOLEAN)};
                break;
            }

            case ROUTER_PATH_LIVEROOM_PLAYBACK: {
                paramsItem = new ParamsItem[]{new ParamsItem("enterParams", JSON_DATA, Type.STRING), new ParamsItem("debug", LOG_DEBUG, Type.BOOLEAN)};
                break;
            }
        }
        return paramsItem;
    }

    //创建 router路由表，这里是需要手动create的
    public static void buildRouterPath(Map<String, RouteMeta> routerMaps, boolean isPluginModule) {
        // Each path is mapped to its activity class name, and the plugin flag and parameter items
        // go to RouteMeta.build. Existing entries under these keys are replaced.
        routerMaps.put(ROUTER_PATH_LIVEROOM, RouteMeta.build(ACTIVITY_NAME_LIVE_ROOM_LUNCHER_MODULE, isPluginModule, buildParamsItem(ROUTER_PATH_LIVEROOM)));
        routerMaps.put(ROUTER_PATH_LIVEROOM_LIVE, RouteMeta.build(ACTIVITY_NAME_LIVE_ROOM_LIVE_MODULE, isPluginModule, buildParamsItem(ROUTER_PATH_LIVEROOM_LIVE)));
        routerMaps.put(ROUTER_PATH_LIVEROOM_PLAYBACK, RouteMeta.build(ACTIVITY_NAME_LIVE_ROOM_PLAYBACK_MODULE, isPluginModule, buildParamsItem(ROUTER_PATH_LIVEROOM_PLAYBACK)));
    }

    /**
     * Flattens one level. Every top-level key except "data" is copied first, then the keys of the
     * "data" object are copied over them, so nested values win on duplicates. For example,
     * {"play_mode":1,"data":{"play_mode":2}} becomes {"play_mode":2}. A "data" value that is not
     * an object is dropped.
     */
    private static JSONObject fixJSON(JSONObject json) {
        JSONObject result = new JSONObject();
        try {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String str = it.next();
                if (!"data".equals(str)) {
                    result.put(str, json.opt(str));
                }
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String str = it.next();
                    result.put(str, data.opt(str));
                }
            }
        } catch (Throwable e) {
            // On any failure the caller gets null instead of a partial object. In openLiveStream
            // the following optInt then throws, which lands in its catch, so no navigation
            // happens.
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return {@link Activity}
     */
    public static Activity getActivity(Context currentContext) {
        Context context = currentContext;
        // Unwraps the wrapper chain through getBaseContext until an Activity appears. A context
        // that is not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isPad(Context context) {
        Activity activity = getActivity(context);
        boolean isScreenSizeLarge;
        // With an Activity, both the more-than-6-inch check and the large screen-size check must
        // pass. Without one, only the screen-size check decides.
        if (activity != null) {
            isScreenSizeLarge = ContextUtil.isMoreThan6Inch(activity) && ContextUtil.isScreenSizeLarge(context);
        } else {
            isScreenSizeLarge = ContextUtil.isScreenSizeLarge(context);
        }
        return isScreenSizeLarge;
    }

    /**
     * 跳转互动课堂
     * 路由备注：
     * 在华为pad上依据活动形态显示不同的样式,
     * 直播：    liveroom/live
     * 回放：    liveroom/playback
     * 做切面器需要补充判断逻辑 @示例代码 isPad方法
     *
     * @param context
     * @param jsonObject
     * @param isPlugin
     */
    public static void openLive(Context context, JSONObject jsonObject, boolean isPlugin) {
        openLive(context, jsonObject, isPlugin, false);
    }

    /**
     * 跳转互动课堂
     * 路由备注：
     * 在华为pad上依据活动形态显示不同的样式
     * 做切面器需要补充判断逻辑 @示例代码 isPad方法
     *
     * @param context
     * @param jsonObject
     * @param isPlugin
     * @param showDebugInfo
     */
    public static void openLive(Context context, JSONObject jsonObject, boolean isPlugin, boolean showDebugInfo) {
        LiveRoomService.initNetworkCheck();
        try {
            // Changes the caller's object in place. Mode 1 marks a live class. A failed put is
            // only logged, and navigation still goes ahead.
            jsonObject.put("play_mode", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Postcard postcard = YQRouter.getIntance().build(ROUTER_PATH_LIVEROOM);
        // EMUI pads are sent to the live route, which maps to LiveRoomLiveClassActivity, instead
        // of the launcher activity.
        if (RomUtil.isEmui() && isPad(context)) {
            postcard.withPath(ROUTER_PATH_LIVEROOM_LIVE);
        }
        postcard.setPluginModule(isPlugin);
        postcard.withString(JSON_DATA, jsonObject.toString());
        postcard.withBoolean(LOG_DEBUG, showDebugInfo).navigation(context);
    }

    /**
     * 进入直播课堂，需要后台返回play_mode
     *
     * @param context
     * @param jsonString
     * @param isPlugin
     */
    public static void openLiveStream(Context context, String jsonString, boolean isPlugin) {
        openLiveStream(context, jsonString, isPlugin, false);
    }

    /**
     * 进入直播课堂，需要后台返回play_mode
     *
     * @param context
     * @param jsonString
     * @param isPlugin
     * @param showDebugInfo
     */
    public static void openLiveStream(Context context, String jsonString, boolean isPlugin, boolean showDebugInfo) {
        try {
            LiveRoomService.initNetworkCheck();
            // Invalid JSON throws here and is caught at the end, so nothing is opened.
            JSONObject jsonObject = new JSONObject(jsonString);
            int playMode;

            jsonObject = fixJSON(jsonObject);
            // "play_mode" is read first, and camelCase "playMode" replaces it when present. If
            // both are missing the mode is 0. For example, {"data":{"playMode":2}} flattens to
            // playMode 2 and picks the playback route on an EMUI pad.
            playMode = jsonObject.optInt("play_mode");
            if (jsonObject.has("playMode")) {
                playMode = jsonObject.optInt("playMode");
            }

            Postcard postcard = YQRouter.getIntance().build(ROUTER_PATH_LIVEROOM);
            // The original string is sent, not the flattened object, so the receiving activity
            // still sees any "data" nesting.
            postcard.withString(JSON_DATA, jsonString);
            // Modes other than 1 or 2, including the 0 from a missing key, keep the default
            // launcher route.
            if (RomUtil.isEmui() && isPad(context)) {
                if (playMode == 1) {
                    postcard.withPath(ROUTER_PATH_LIVEROOM_LIVE);
                }
                if (playMode == 2) {
                    postcard.withPath(ROUTER_PATH_LIVEROOM_PLAYBACK);
                }
            }
            postcard.withBoolean(LOG_DEBUG, showDebugInfo);
            postcard.setPluginModule(isPlugin).navigation(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void openLiveStreamSinglePath(Context context, String jsonString, boolean isPlugin) {
        openLiveStreamSinglePath(context, jsonString, isPlugin, false);
    }

    /**
     * Does no mode lookup and no pad check, so this always opens the default launcher route with
     * the string unchanged.
     */
    public static void openLiveStreamSinglePath(Context context, String jsonString, boolean isPlugin, boolean showDebugInfo) {
        LiveRoomService.initNetworkCheck();

        Postcard postcard = YQRouter.getIntance().build(ROUTER_PATH_LIVEROOM);
        postcard.setPluginModule(isPlugin);
        postcard.withString(JSON_DATA, jsonString);
        postcard.withBoolean(LOG_DEBUG, showDebugInfo).navigation(context);
    }

    /**
     * 跳转 回放课堂
     * 路由备注：
     * 在华为pad上依据活动形态显示不同的样式,
     * 直播：    liveroom/live
     * 回放：    liveroom/playback
     * 做切面器需要补充判断逻辑 @示例代码 isPad方法
     *
     * @param context
     * @param jsonObject
     * @param isPlugin
     */
    public static void openPlayback(Context context, JSONObject jsonObject, boolean isPlugin) {
        openPlayback(context, jsonObject, isPlugin, false);
    }

    /**
     * 跳转 回放课堂
     * 路由备注：
     * 在华为pad上依据活动形态显示不同的样式
     * 做切面器需要补充判断逻辑 @示例代码 isPad方法
     *
     * @param context
     * @param jsonObject
     * @param isPlugin
     * @param showDebugInfo
     */
    public static void openPlayback(Context context, JSONObject jsonObject, boolean isPlugin, boolean showDebugInfo) {
        LiveRoomService.initNetworkCheck();
        try {
            // Mode 2 marks playback. Like openLive, this changes the caller's object, and a failed
            // put is only logged.
            jsonObject.put("play_mode", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Postcard postcard = YQRouter.getIntance().build(ROUTER_PATH_LIVEROOM);
        if (RomUtil.isEmui() && isPad(context)) {
            // EMUI pads are sent to the playback route, which maps to
            // LiveRoomPlaybackClassActivity.
            postcard.withPath(ROUTER_PATH_LIVEROOM_PLAYBACK);
        }
        postcard.setPluginModule(isPlugin);
        postcard.withString(JSON_DATA, jsonObject.toString());
        postcard.withBoolean(LOG_DEBUG, showDebugInfo).navigation(context);
    }

}
