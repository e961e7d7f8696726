/*
 * Builds live-room event log records and passes them to LiveRoomLoggerHandler as LiveLogPackage
 * objects. onEventInfo and onEventSyncInfo turn positional values into a content object using the
 * field names in extraKey, then writeLiveLog or writeSyncLiveLog wrap it with category, log_time,
 * live_id and user_id. The writeLog overload taking a JSONObject object, or writeSyncLog, then
 * builds the package, and the sync path also sets force. All paths share the static
 * liveSdkVersion, which addVersion and any write carrying a nonblank version overwrite. While
 * CourseNetworkManager reports connectType -1, records are dropped unless the last connectivity
 * change was within 5 seconds.
 */
package com.sybelio.library.liveroom.manager;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明：直播间事件统计数据上传
 */
public class LiveRoomStatisticsManager {

    //定义加载日志的模块名为“EVENT_LOG”
    private static final String TAG = "EVENT_LOG";

    /**
     * Maps each event id to the ordered field names its values fill; onEventInfo and
     * onEventSyncInfo drop any event id missing from this map.
     */
    private static final Map<String, String[]> extraKey = new HashMap<String, String[]>() {
        {
            //下载课件模块
            put("courseware_download_success", new String[]{"url", "duration","type"});//下载成功（课件地址，耗时ms ,ZIP或者JPG）
            put("courseware_download_fail", new String[]{"url", "duration", "err_msg","type"});//下载失败
            put("courseware_unzip_success", new String[]{"url", "duration", "type"});//解压成功(解压地址，耗时)
            put("courseware_unzip_fail", new String[]{"url", "duration", "err_msg","type"});//解压失败

            //App启动进入直播间
            put("between_start_app_on_enter_liveroom", new String[]{"duration"});//诊断上报当App进入直播间的时间耗时（毫秒）大于以手机App启动的时间点

            //课件加载耗时
            put("courseware_request", new String[]{"user_network"});//用户段课件请求上报
            put("courseware_get_response", new String[]{"courseware_list","user_network"});//请求到课件url地址回调上报
        }
    };
    /**
     * Last nonblank version seen wins; used in debug tags and passed on by onEventInfo and
     * onEventSyncInfo.
     */
    private static String liveSdkVersion = "";

    /**
     * 方法描述：LiveRoomStatisticsManager类中的addVersion方法，添加当前版本号
     *
     * @param version:当前版本号
     */
    public static void addVersion(String version) {
        if (version != null && version.length() > 0) {
            liveSdkVersion = version;
        }
    }

    /**
     * Pairs values[i] with the i-th name for key, writing "" for empty values. For
     * courseware_request with values ("wifi", "x") the result is {"user_network":"wifi"}: extra
     * values are ignored, and missing ones leave their names absent. Returns null for an unknown
     * key, an empty name list or any exception.
     */
    public static JSONObject getEventJSONObject(String key, Map<String, String[]> map, String... values) {
        try {
            JSONObject jsonObject = new JSONObject();
            String[] strs = map.get(key);
            if (strs == null || strs.length == 0) {
                return null;
            }
            int valuesLength = values.length;
            int strsLength = strs.length;
            // Clamps to the number of names so indexing strs never goes past its end.
            if (valuesLength > strsLength) {
                valuesLength = strsLength;
            }
            for (int i = 0; i < valuesLength; i++) {
                jsonObject.put(strs[i], Utils.isStringEmpty(values[i]) ? "" : values[i]);
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 方法描述：事件统计--记录事件得到相对应的JSONObject
     *
     * @param eventId:      事件ID
     * @param requestParam: 存放的值
     *
     */
    public static void onEventInfo(final String eventId, final String userId, final String liveId, String... requestParam) {
        // clientIp is passed as "" and the version is whatever liveSdkVersion holds at this
        // moment.
        JSONObject jSondStaticsObject = getEventJSONObject(eventId, extraKey, requestParam);
        //得到的JSONObject值有意义
        if (null != jSondStaticsObject) {
            writeLiveLog(eventId, userId, liveId, "", liveSdkVersion, jSondStaticsObject);
        }
    }

    /**
     * 同步事件统计
     */
    public static void onEventSyncInfo(final String eventId, final String userId, final String liveId, String... requestParam) {
        JSONObject jSondStaticsObject = getEventJSONObject(eventId, extraKey, requestParam);
        // 得到的JSONObject值有意义
        if (null != jSondStaticsObject) {
            writeSyncLiveLog(eventId, userId, liveId, "", liveSdkVersion, jSondStaticsObject);
        }
    }

    /**
     * 写直播间Log
     *
     * @param category        日志类别
     * @param userId          用户id
     * @param liveId          直播间id
     * @param liveSdkVersion
     * @param content         日志内容 json格式
     */
    public static void writeLiveLog(String category, String userId, String liveId, String clientIp, String liveSdkVersion, JSONObject content) {
        // The parameter shadows the static field here, so the static is updated only for a
        // nonblank argument, while writeLog below always receives the argument as given, even if
        // blank.
        if (liveSdkVersion != null && liveSdkVersion.length() > 0) {
            LiveRoomStatisticsManager.liveSdkVersion = liveSdkVersion;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("category", category);
            object.put("content", content);
            object.put("log_time", System.currentTimeMillis());
            object.put("live_id", liveId);
            object.put("user_id", userId);
            // Module is fixed to "livelog", the same name the file adapter uses for its log
            // directory.
            writeLog("livelog", clientIp, liveSdkVersion, userId, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 写直播工具的Log,自定义Livename
     *
     * @param module          模块名称
     * @param category        日志类别
     * @param userId          用户id
     * @param liveId          直播间id
     * @param liveSdkVersion
     * @param liveName        直播课件id
     * @param content         日志内容 json格式
     */
    public static void writeLog(String module, String category, String userId, String liveId, String clientIp, String liveSdkVersion, String liveName, JSONObject content) {
        // Same version rule as writeLiveLog; this overload lets the caller choose the module and
        // adds live_name.
        if (liveSdkVersion != null && liveSdkVersion.length() > 0) {
            LiveRoomStatisticsManager.liveSdkVersion = liveSdkVersion;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("category", category);
            object.put("content", content);
            object.put("log_time", System.currentTimeMillis());
            object.put("live_id", liveId);
            object.put("user_id", userId);
            object.put("live_name", liveName);
            writeLog(module, clientIp, liveSdkVersion, userId, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步的
     *
     * @param category
     * @param userId
     * @param liveId
     * @param liveSdkVersion
     * @param content
     */
    public static void writeSyncLiveLog(String category, String userId, String liveId, String clientIp, String liveSdkVersion, JSONObject content) {
        if (liveSdkVersion != null && liveSdkVersion.length() > 0) {
            LiveRoomStatisticsManager.liveSdkVersion = liveSdkVersion;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("category", category);
            object.put("content", content);
            object.put("log_time", System.currentTimeMillis());
            object.put("live_id", liveId);
            object.put("user_id", userId);
            // Same record as writeLiveLog, but routed to writeSyncLog so the package is marked
            // force.
            writeSyncLog("livelog", clientIp, liveSdkVersion, userId, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步写日志
     *
     * @param module
     * @param clientIp
     * @param sdkVersion
     * @param userId
     * @param object
     */
    public static void writeSyncLog(String module, String clientIp, String sdkVersion, String userId, JSONObject object) {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "" + CourseNetworkManager.connectType + " 1111111111");
        }
        // Offline gate: with connectType -1 and the change time 3000 ms ago the record is kept; at
        // 6000 ms ago it is dropped.
        if (CourseNetworkManager.connectType == -1) {
            if (System.currentTimeMillis() - CourseNetworkManager.connectChangeTime > 5 * 1000) {//网络变化后的5秒中内允许记录
                return;
            }
        }
        // The null check comes after the network gate, so a null object returns either way.
        if (object == null) {
            return;
        }
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, module + "：" + object.toString());
        }
        LiveLogPackage llp = new LiveLogPackage(module, clientIp, sdkVersion, userId, object);
        // force is the only difference from the packages built by the writeLog overload that takes
        // an object.
        llp.force = true;
        LiveRoomLoggerHandler.write(llp);

    }

    /**
     * 写直播间Log,自定义LiveName
     *
     * @param category        日志类别
     * @param userId          用户id
     * @param liveId          直播间id
     * @param liveSdkVersion
     * @param content         日志内容 json格式
     */
    public static void writeLiveLog(String category, String userId, String liveId, String clientIp, String liveSdkVersion, String liveName, JSONObject content) {
        if (liveSdkVersion != null && liveSdkVersion.length() > 0) {
            LiveRoomStatisticsManager.liveSdkVersion = liveSdkVersion;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("category", category);
            object.put("content", content);
            object.put("log_time", System.currentTimeMillis());
            object.put("live_id", liveId);
            object.put("user_id", userId);
            object.put("live_name", liveName);
            // Same record shape as the other writeLiveLog, plus live_name.
            writeLog("livelog", clientIp, liveSdkVersion, userId, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步写日志
     *
     * @param module
     * @param clientIp
     * @param sdkVersion
     * @param userId
     * @param object
     */
    public static void writeLog(String module, String clientIp, String sdkVersion, String userId, JSONObject object) {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "" + CourseNetworkManager.connectType);
        }
        // Same 5-second offline gate as writeSyncLog.
        if (CourseNetworkManager.connectType == -1) {
            if (System.currentTimeMillis() - CourseNetworkManager.connectChangeTime > 5 * 1000) {//网络变化后的5秒中内允许记录
                return;
            }
        }
        if (object == null) {
            return;
        }
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, module + "：" + object.toString());
        }
        // Builds the package without force, so the handler receives the default flag value.
        LiveRoomLoggerHandler.write(new LiveLogPackage(module, clientIp, sdkVersion, userId, object));
    }

}
