/*
 * Holds mutable state for one playback session: stream lines, image/mark/knowledge info, video
 * source and layout type, error counters, a token and progress-report bookkeeping. refreshLayout
 * writes a global current layout from the source and layout type. reportPlayTime throttles
 * "playback_times" events to 30-second boundaries. reset starts a new token, and onDestroy clears
 * lists and counters.
 */
package com.sybelio.library.liveroom.glx.entity.course;

import com.sybelio.library.liveroom.entity.course.playback.PlaybackImageInfo;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackKnowledgeListInfo;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackMarkListInfo;
import com.sybelio.library.liveroom.entity.meta.CourseLayout;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.LayoutType;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class PaybackCourseInfo implements ICourseInfo {

    /**
     * These final containers are emptied in onDestroy, never replaced.
     */
    public final List<StreamItem> playbackLineInfoList = new ArrayList<>();
    public final PlaybackImageInfo playbackImageInfo = new PlaybackImageInfo();
    public final PlaybackMarkListInfo palybackMarkInfoList = new PlaybackMarkListInfo();
    public final PlaybackKnowledgeListInfo playbackKnowledgeListInfo = new PlaybackKnowledgeListInfo();

    public VideoSourceType videoSourceType;
    public LayoutType videoLayoutType;
    public String examinationBaseUrl;
    public int subjectType;
    public String CDN = null;
    public int playerErrorCount = 0;
    public int glesErrorCount = 0;
    public String token = "";
    public boolean isFirstTag = false;
    public long tagSystemTime = 0;
    public long lastPlayTime = 0;

    public void refreshLayout(){
        // Green screen wins over any layout type. Three-screen picks the real or normal variant
        // from the split-screen support flag. Anything else is NORMAL.
        if (VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN.equals(videoSourceType)) {
            LiveCourseGlxConfig.setCurrentLayout(CourseLayout.FULL_SCREEN);
        } else if (videoLayoutType == LayoutType.LAYOUT_THREE_SCREEN) {
            // 三分屏
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSplitVideoScreen()) {
                LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_REAL);
            }else {
                LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_NORMAL);
            }
        } else {
            // 常态
            LiveCourseGlxConfig.setCurrentLayout(CourseLayout.NORMAL);
        }
    }

    /**
     * playIime is in milliseconds, while lastPlayTime stores seconds from the previous call. &&
     * binds before ||, so a report is allowed when the previous second ended a 30 s window and the
     * current one opens the next (59 then 60), when the previous second sat on a boundary (30 then
     * 31), or on finish. The first call sees lastPlayTime 0 and qualifies.
     */
    public void reportPlayTime(long playIime, boolean isFinish) {
        //回放播放上报
        long currentSecond = playIime / 1000;
        boolean canReport = false;
        if ((lastPlayTime % 30) >= 29 && (currentSecond % 30 < 1) || (lastPlayTime % 30 == 0) || isFinish) {
            canReport = true;
        }

        // Floors to the window start, e.g. 95 s gives 90, but finish reports the exact second.
        long tagTime = currentSecond / 30 * 30;
        if (isFinish) {
            tagTime = currentSecond;
        }
        lastPlayTime = currentSecond;
        // The first call after reset or onDestroy reports with no time gap. Later reports need
        // more than 2000 ms since the last one, so boundary conditions that hold on consecutive
        // calls send one event.
        if (!isFirstTag) {
            isFirstTag = true;
            if (canReport) {
                LiveRoomSdkStatisticsManager.onEventLog("playback_times", "playback_times", token, tagTime + "", "30");
                tagSystemTime = System.currentTimeMillis();
            }
        } else if (System.currentTimeMillis() - tagSystemTime > 2000 && canReport) {
            LiveRoomSdkStatisticsManager.onEventLog("playback_times", "playback_times", token, tagTime + "", "30");
            tagSystemTime = System.currentTimeMillis();
        }
    }

    public void onCheckPlaybackLineInfoList(){
        // A default line named 线路一 is added only when no line was supplied, with HTTP DNS off and
        // auto switch on.
        if (playbackLineInfoList.size() == 0) {
            StreamItem.Builder builder = new StreamItem.Builder();
            builder.name = "线路一";
            builder.is_http_dns_enabled = false;
            builder.is_auto_switch_enabled = true;
            StreamItem stream = builder.build();
            playbackLineInfoList.add(stream);
        }
    }

    public void onDestroy(){
        // CDN and token are left untouched here; reset clears CDN and sets a new token.
        playbackLineInfoList.clear();
        palybackMarkInfoList.onDestory();
        playbackKnowledgeListInfo.onDestory();
        playbackImageInfo.onDestory();
        videoSourceType = null;
        examinationBaseUrl = "";
        subjectType = 0;
        playerErrorCount = 0;
        glesErrorCount = 0;
        isFirstTag = false;
    }

    public void reset() {
        CDN = null;
        // The token is the current time in milliseconds as text, and it is sent with every
        // playback_times event.
        token = System.currentTimeMillis() + "";
        isFirstTag = false;
    }
}
