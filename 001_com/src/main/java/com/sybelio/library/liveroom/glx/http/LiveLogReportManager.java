/*
 * Builds JSON log records for CDN probes, video probes, playback sessions and live sessions, and
 * hands each one to LiveRoomStatisticsManager.writeLog. Every record has a top-level header
 * (category, log_time, live id and name, user id) and a nested content object that holds the
 * fields for that event. The two probe methods take course identity from the shared
 * LiveCourseGlxConfig.COURSE_DATA. The playback and live methods take it from the statistic object
 * they are given. The four record-building methods catch any exception and only print it.
 */
package com.sybelio.library.liveroom.glx.http;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackStatistic;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.live.LiveStatistic;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;

import org.json.JSONObject;

/**
 * 日志统计上报
 */
public class LiveLogReportManager {

    /**
     * 统计播放CDN探测
     */
    public static void playCDNProbe(String probeHost, String probeInfo, String probeResult) {
        // The probe host, info and result go into content as given. The header reads the live id,
        // course name and user id from COURSE_DATA at call time, so it reflects whichever course
        // data is set when the probe is reported.
        try {
            JSONObject obj = new JSONObject();
            obj.put("category", "cdn_probe");
            obj.put("log_time", System.currentTimeMillis());
            obj.put("live_id", LiveCourseGlxConfig.COURSE_DATA.liveId);
            obj.put("live_name", LiveCourseGlxConfig.COURSE_DATA.courseName);
            obj.put("user_id", LiveCourseGlxConfig.COURSE_DATA.userId);
            JSONObject content = new JSONObject();
            content.put("cdn_probe_info", probeInfo);
            content.put("cdn_probe_result", probeResult);
            content.put("cdn_probe_host", probeHost);
            obj.put("content", content);
            //statistic
            LiveRoomStatisticsManager.writeLog("statistics", LiveCourseGlxConfig.DNS_CONFIG.USER_IP
                    , LiveCourseGlxConfig.ENV.SDK_VERSION, LiveCourseGlxConfig.COURSE_DATA.userId, obj);
        } catch (Exception e) {
            // An exception from building the JSON or from writeLog is printed here, and the caller
            // is not told.
            e.printStackTrace();
        }
    }

    /**
     * 统计播放视频探测
     */
    public static void playProbe(String videoProbeFormat, int videoProbeBitrate, int videoProbeVideoCount, int videoProbeAudioCount
            , String videoProbeLineType, String videoProbeLineUrl) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("category", "video_probe");
            obj.put("log_time", System.currentTimeMillis());
            obj.put("live_id", LiveCourseGlxConfig.COURSE_DATA.liveId);
            obj.put("live_name", LiveCourseGlxConfig.COURSE_DATA.courseName);
            obj.put("user_id", LiveCourseGlxConfig.COURSE_DATA.userId);
            JSONObject content = new JSONObject();
            content.put("video_probe_format", videoProbeFormat);
            // The numeric probe values are stored as decimal strings, so a bitrate of 1500 is sent
            // as "1500" rather than as a JSON number.
            content.put("video_probe_bitrate", videoProbeBitrate + "");
            content.put("video_probe_video_count", videoProbeVideoCount + "");
            content.put("video_probe_audio_count", videoProbeAudioCount + "");
            content.put("video_probe_line_type", videoProbeLineType);
            content.put("video_probe_line_url", videoProbeLineUrl);
            obj.put("content", content);
            //statistic
            LiveRoomStatisticsManager.writeLog("statistics", LiveCourseGlxConfig.DNS_CONFIG.USER_IP
                    , LiveCourseGlxConfig.ENV.SDK_VERSION, LiveCourseGlxConfig.COURSE_DATA.userId, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回放上报统计
     */
    public static void playbackByReport(PlaybackStatistic playbackStatistic) {
        // A null statistic returns at once, and nothing is logged or written.
        if (playbackStatistic == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("category", "video_playback");
            // Unlike the probe methods, the header comes from the statistic itself, including its
            // own log_time, and module is fixed to statistics.
            obj.put("log_time", playbackStatistic.log_time);
            obj.put("live_id", playbackStatistic.live_id);
            obj.put("live_name", playbackStatistic.live_name);
            obj.put("user_id", playbackStatistic.user_id);
            obj.put("level", playbackStatistic.level);
            obj.put("module", "statistics");
            JSONObject content = new JSONObject();
            content.put("video_begin", playbackStatistic.video_begin);
            content.put("video_end", playbackStatistic.video_end);
            content.put("speed", playbackStatistic.speed);
            content.put("session_id", playbackStatistic.session_id);
            content.put("begin_time", playbackStatistic.begin_time);
            content.put("end_time", playbackStatistic.end_time);
            // The statistic's cdn field is reported under the line_type key.
            content.put("line_type", playbackStatistic.cdn);
            content.put("line_id", "");
            content.put("stop_reason", playbackStatistic.stop_reason);
            content.put("app_name", playbackStatistic.app_name);
            content.put("app_version", playbackStatistic.app_version);

            content.put("duration_playback", playbackStatistic.duration_playback);
            content.put("duration_lag", playbackStatistic.duration_lag);
            content.put("data_flag", playbackStatistic.data_flag);
            // connectType -1 maps to none, 0 to mobile and 1 to wifi. Any other value leaves
            // player_network out of content. The three checks are separate ifs, but at most one
            // can match.
            if (CourseNetworkManager.connectType == -1) {
                content.put("player_network", "none");
            }
            if (CourseNetworkManager.connectType == 0) {
                content.put("player_network", "mobile");
            }
            if (CourseNetworkManager.connectType == 1) {
                content.put("player_network", "wifi");
            }
            obj.put("content", content);
            // The debug line is written only when player logging is enabled in SUPPORT_CONFIG, and
            // the record is passed to writeLog either way. writeLog gets the statistic's client_ip
            // and user_id, not the DNS_CONFIG user IP that the probe methods use.
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                LiveLog.d("PlayTrackBack duration_lag : " + playbackStatistic.duration_lag + "  duration_playback : " + playbackStatistic.duration_playback
                        + "  video_begin : " + playbackStatistic.video_begin + "  video_end : " + playbackStatistic.video_end + "  stop_reason : " + playbackStatistic.stop_reason);
            }
            //statistic
            LiveRoomStatisticsManager.writeLog("statistics", playbackStatistic.client_ip
                    , LiveCourseGlxConfig.ENV.SDK_VERSION, playbackStatistic.user_id, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播日志上报
     */
    public static void liveDataByReport(LiveStatistic liveStatistic) {
        try {
            JSONObject obj = new JSONObject();
            // Live records share the video_playback category with playback records. They are told
            // apart by module newlivelog, which is also the log name passed to writeLog, and by a
            // fixed user_role of 1.
            obj.put("category", "video_playback");
            obj.put("log_time", liveStatistic.log_time);
            obj.put("live_id", liveStatistic.live_id);
            obj.put("live_name", liveStatistic.live_name);
            obj.put("user_id", liveStatistic.user_id);
            obj.put("user_role", 1);
            obj.put("level", liveStatistic.level);
            obj.put("module", "newlivelog");
            JSONObject content = new JSONObject();
            content.put("duration_live", liveStatistic.duration_live);
            content.put("duration_lag", liveStatistic.duration_lag);
            content.put("data_flag", liveStatistic.data_flag);
            content.put("session_id", liveStatistic.session_id);
            content.put("line_id", liveStatistic.line_id);
            content.put("line_type", liveStatistic.line_type);
            content.put("report_reason", liveStatistic.report_reason);
            content.put("app_name", liveStatistic.app_name);
            content.put("app_version", liveStatistic.app_version);
            content.put("video_type", liveStatistic.video_type);
            // Uses the same connectType mapping as playbackByReport: -1 none, 0 mobile, 1 wifi,
            // and nothing for other values.
            if (CourseNetworkManager.connectType == -1) {
                content.put("player_network", "none");
            }
            if (CourseNetworkManager.connectType == 0) {
                content.put("player_network", "mobile");
            }
            if (CourseNetworkManager.connectType == 1) {
                content.put("player_network", "wifi");
            }
            obj.put("content", content);

            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                LiveLog.d("PlayTrackLive", "  durationLag : " + liveStatistic.duration_lag + "  durationLive : " + liveStatistic.duration_live + "  dataFlag : " + liveStatistic.data_flag + "  report_reason : " + liveStatistic.report_reason);
                // A lag above 11000 adds an error-level line as well. For example, 12000 triggers
                // it and exactly 11000 does not. Both log lines depend on player logging being
                // enabled.
                if (liveStatistic.duration_lag > 11000L) {
                    LiveLog.e("PlayTrackLive", "  durationLag : " + liveStatistic.duration_lag + " !!!!!! 超时太多了，看看问题 report_reason : " + liveStatistic.report_reason);
                }
            }

            //statistic
            LiveRoomStatisticsManager.writeLog("newlivelog", liveStatistic.client_ip
                    , LiveCourseGlxConfig.ENV.SDK_VERSION, liveStatistic.user_id, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型上报日志
     */
    @Deprecated
    public static void reportReportLog(LiveLogReportType liveLogReportType, String... args) {
        // Delegates directly to LiveRoomSdkStatisticsManager.onEventInfo with the type and
        // arguments. There is no try/catch here, so any exception from that call reaches the
        // caller.
        LiveRoomSdkStatisticsManager.onEventInfo(liveLogReportType, args);
    }

}
