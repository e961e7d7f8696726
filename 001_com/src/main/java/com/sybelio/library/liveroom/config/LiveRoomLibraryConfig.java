/*
 * Holds the live room library's shared state as static singletons: environment, support flags,
 * DNS, preferences, session, settings and the logged-in course data, plus the current video and
 * player type. `init` must run before the other queries are meaningful. It loads the DNS and
 * support configs, picks the video type from the course's play mode, stores the activity and a
 * copy of the course data, then sets up preferences and checks the environment. `onDestroy` tears
 * the holders down again. The token methods combine the course data and video type into string
 * keys.
 */
package com.sybelio.library.liveroom.config;

import android.app.Activity;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomEnvConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomSessionConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomSettingConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomSocketDnsConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomSupportConfig;
import com.sybelio.library.liveroom.common.utils.system.SharedPreferencesUtils;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.meta.CoursePlayerType;
import com.sybelio.library.liveroom.entity.meta.CourseVideoLayout;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.utils.Utils;

public class LiveRoomLibraryConfig {

    public static final LiveRoomEnvConfig ENV = new LiveRoomEnvConfig();

    public static final LiveRoomSupportConfig SUPPORT_CONFIG = new LiveRoomSupportConfig();

    public static final LiveRoomSocketDnsConfig DNS_CONFIG = new LiveRoomSocketDnsConfig();

    public static final SharedPreferencesUtils SHARED_REFERENCES = new SharedPreferencesUtils();

    public static final LiveRoomSessionConfig SESSION_CONFIG = new LiveRoomSessionConfig();

    public static final LiveRoomSettingConfig SETTING_CONFIG = new LiveRoomSettingConfig();

    public static final LoginCourseData COURSE_DATA = new LoginCourseData();

    /**
     * Stays NONE until `init` runs, so `isLiving` and `isPlayback` both return false before then.
     */
    public static CourseVideoType courseVideoType = CourseVideoType.NONE;

    /**
     * Defaults to YQ_VIDEO; nothing in this class changes it.
     */
    public static CoursePlayerType coursePlayerType = CoursePlayerType.YQ_VIDEO;

    public static void checkEnv(final Activity mainActivity) {
        ENV.checkEnv(mainActivity);
    }

    public static void disableSupportEventListenerLog() {
        SUPPORT_CONFIG.disableSupportEventListenerLog();
    }

    public static void disableSupportHttpLog() {
        SUPPORT_CONFIG.disableSupportHttpLog();
    }

    public static void disableSupportInjectLog() {
        SUPPORT_CONFIG.disableSupportInjectLog();
    }

    public static void disableSupportPlayerLog() {
        SUPPORT_CONFIG.disableSupportPlayerLog();
    }

    public static void disableSupportSocketLog() {
        SUPPORT_CONFIG.disableSupportSocketLog();
    }

    public static void disableSupportViewEditLog() {
        SUPPORT_CONFIG.disableSupportViewEditLog();
    }

    /**
     * Only drops the session's activity reference by injecting null; course data and the other
     * holders keep their state, unlike `onDestroy`.
     */
    public static void finish() {
        SESSION_CONFIG.injectActivity(null);
    }

    public static Activity getActivity() {
        return SESSION_CONFIG.getActivcity();
    }

    /**
     * With the public test network flag on, every user gets the fixed id "test". Otherwise it
     * returns the copied userId, which is whatever `init` last copied in.
     */
    public static String getDnsUserId() {
        if (SUPPORT_CONFIG.isSupportPublicTestNetwork()) {
            return "test";
        } else {
            return COURSE_DATA.userId;
        }
    }

    /**
     * The DNS and support configs load before anything else. The environment check runs last,
     * after the activity, course data and preferences are in place.
     */
    public static void init(Activity mainActivity, LoginCourseData courseData) {
        DNS_CONFIG.loadConfig();
        SUPPORT_CONFIG.loadConfig();
        // playMode 2 selects playback; any other value, for example 0 or 1, selects live.
        if (2 == courseData.playMode) {
            courseVideoType = CourseVideoType.OPEN_CLASS_PLAYBACK;
        } else {
            courseVideoType = CourseVideoType.OPEN_CLASS_LIVE;
        }
        injectActivity(mainActivity);
        COURSE_DATA.copyOf(courseData);
        SHARED_REFERENCES.init(mainActivity);
        ENV.checkEnv(mainActivity);
    }

    public static void injectActivity(Activity activity) {
        SESSION_CONFIG.injectActivity(activity);
    }

    /**
     * Exactly one of `isLiving` and `isPlayback` is true after `init`, because `init` always
     * assigns one of the two types.
     */
    public static boolean isLiving() {
        return CourseVideoType.OPEN_CLASS_LIVE == courseVideoType;
    }

    public static boolean isMasterFullScreen() {
        return CourseVideoLayout.FULL_SCREEN == SETTING_CONFIG.getCourseVideoLayout();
    }

    public static boolean isPadLayout() {
        return ENV.isPadLayout();
    }

    /**
     * Always the inverse of `isPadLayout`, so phone means "not pad".
     */
    public static boolean isPhoneLayout() {
        return !ENV.isPadLayout();
    }

    public static boolean isPlayback() {
        return CourseVideoType.OPEN_CLASS_PLAYBACK == courseVideoType;
    }

    /**
     * Checks the server type string for exactly "prod", while `isTest` asks a separate flag, so
     * both can be false at once.
     */
    public static boolean isProd() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "prod");
    }

    public static boolean isTest() {
        return BaseAppInfoConfig.isTestEnv();
    }

    /**
     * Resets DNS, preferences, environment, session and settings. `COURSE_DATA`, `courseVideoType`
     * and `SUPPORT_CONFIG` keep their values until the next `init` overwrites them.
     */
    public static void onDestroy() {
        DNS_CONFIG.onDestroy();
        SHARED_REFERENCES.onDestroy();
        ENV.onDestroy();
        SESSION_CONFIG.onDestroy();
        SETTING_CONFIG.reset();
    }

    /**
     * With liveId "L1", groupId "G2", userId "U3" in playback, it yields
     * "L1-G2-U3-OPEN_CLASS_PLAYBACK-palyback". Without ids it falls back to the current millis
     * plus "-palyback", so each such call returns a different token.
     */
    public static String playBackCourseToken() {
        if (COURSE_DATA.liveId == null || COURSE_DATA.liveId == null || COURSE_DATA.userId == null) {
            return System.currentTimeMillis() + "-palyback";
        } else {
            return COURSE_DATA.liveId + "-" + COURSE_DATA.groupId + "-" + COURSE_DATA.userId + "-" + courseVideoType.name() + "-palyback";
        }
    }

    public static void supportDevConfig() {
        SUPPORT_CONFIG.supportDevConfig();
    }

    public static void supportPublicTestNetwork() {
        SUPPORT_CONFIG.supportPublicTestNetwork();
    }

    /**
     * Same key as `playBackCourseToken` without the playback suffix; the fallback is the current
     * millis alone, for example "1700000000000".
     */
    public static String userCourseToken() {
        if (COURSE_DATA.liveId == null || COURSE_DATA.liveId == null || COURSE_DATA.userId == null) {
            return "" + System.currentTimeMillis();
        } else {
            return COURSE_DATA.liveId + "-" + COURSE_DATA.groupId + "-" + COURSE_DATA.userId + "-" + courseVideoType.name();
        }
    }
}
