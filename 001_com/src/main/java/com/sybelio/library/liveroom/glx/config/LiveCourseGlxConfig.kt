/*
 * Holds the shared state of a live or playback course as a singleton on top of
 * LiveRoomLibraryConfig: course info objects, the current layout, the screen size and the player
 * and video types, often by delegating to the library config. init ends the previous session
 * through onDestroy, resets the live or playback info by play mode, measures the screen and builds
 * the layout. Changes to the layout, screen size or full-screen state rebuild the layout object in
 * SESSION_CONFIG.COURSE_LAYOUT_DATA and post events through CourseMessageDispatch. The token
 * methods join course ids from COURSE_DATA into strings, some falling back to the current time
 * when ids are missing.
 */
package com.sybelio.library.liveroom.glx.config

import android.app.Activity
import android.util.Log

import com.sybelio.library.liveroom.common.utils.config.LiveRoomSessionConfig
import com.sybelio.library.liveroom.common.utils.config.LiveRoomSupportConfig
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData
import com.sybelio.library.liveroom.entity.LoginCourseData
import com.sybelio.library.liveroom.entity.layout.normal.CourseNormalLayout
import com.sybelio.library.liveroom.entity.layout.normal.CourseSmallClassLayout
import com.sybelio.library.liveroom.entity.layout.normal.CourseSmallClassPadLayout
import com.sybelio.library.liveroom.entity.meta.ChatType
import com.sybelio.library.liveroom.entity.meta.CourseLayout
import com.sybelio.library.liveroom.entity.meta.CoursePlayerType
import com.sybelio.library.liveroom.entity.meta.CourseVideoLayout
import com.sybelio.library.liveroom.entity.meta.CourseVideoType
import com.sybelio.library.liveroom.glx.entity.course.LiveCourseInfo
import com.sybelio.library.liveroom.glx.entity.course.PaybackCourseInfo
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType
import com.sybelio.library.liveroom.manager.autoswitchline.ConcreteAutomaticSwitchLineWatched
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.support.activity.BaseLiveFragmentActivity
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

object LiveCourseGlxConfig {

    // Number of background records after which the tip message is sent
    private const val SHOW_TIP_COUNT = 6

    /**
     * Kept for the whole process; init resets one of these two by play mode, and onDestroy clears
     * both.
     */
    @JvmField
    val PAYBACK_INFO = PaybackCourseInfo()

    @JvmField
    val LIVE_INFO = LiveCourseInfo()

    /**
     * These vals are read once, when the object is first used, so they keep pointing at the
     * objects LiveRoomLibraryConfig held at that moment.
     */
    @JvmField
    val DNS_CONFIG = LiveRoomLibraryConfig.DNS_CONFIG

    @JvmField
    val HTTP_CONFIG = CourseHttpConfig()

    @JvmField
    val SUPPORT_CONFIG: LiveRoomSupportConfig = LiveRoomLibraryConfig.SUPPORT_CONFIG

    @JvmField
    val SESSION_CONFIG: LiveRoomSessionConfig = LiveRoomLibraryConfig.SESSION_CONFIG

    @JvmField
    val SETTING_CONFIG = LiveRoomLibraryConfig.SETTING_CONFIG

    @JvmField
    val COURSE_DATA: LoginCourseData = LiveRoomLibraryConfig.COURSE_DATA

    @JvmField
    val SHARED_REFERENCES = LiveRoomLibraryConfig.SHARED_REFERENCES

    @JvmField
    val ENV = LiveRoomLibraryConfig.ENV

    /**
     * Defaults to GROUP_CHAT; neither init nor onDestroy here puts it back, so a value set in one
     * session carries into the next.
     */
    var CHAT_TYPE: ChatType = ChatType.GROUP_CHAT

    @JvmField
    var currentLayout: CourseLayout = CourseLayout.NONE

    /**
     * The three Int fields copy ENV values when the object is first used and are not refreshed by
     * init.
     */
    @JvmField
    var appType: Int = LiveRoomLibraryConfig.ENV.appType

    @JvmField
    var deviceType: Int = LiveRoomLibraryConfig.ENV.deviceType

    @JvmField
    var version: Int = LiveRoomLibraryConfig.ENV.version

    @JvmStatic
    val isProd: Boolean
        get() = LiveRoomLibraryConfig.isProd()

    @JvmStatic
    fun getChatType(): ChatType {
        return CHAT_TYPE
    }

    @JvmStatic
    fun setChatType(value: ChatType) {
        CHAT_TYPE = value
    }

    @JvmStatic
    fun getDnsUserId(): String {
        return LiveRoomLibraryConfig.getDnsUserId()
    }


    @JvmStatic
    fun getCoursePlayerType(): CoursePlayerType {
        return LiveRoomLibraryConfig.coursePlayerType
    }

    @JvmStatic
    fun getCourseVideoType(): CourseVideoType {
        return LiveRoomLibraryConfig.courseVideoType
    }

    @JvmStatic
    fun init(activity: Activity?, loginInfo: LoginCourseData?) {
        // Clearing first means a second init never mixes in the previous session's info, layout or
        // line watchers, even when the arguments below are null.
        onDestroy()
        activity?.let {
            loginInfo?.let {
                // A playMode of 2 resets only the playback info; any other value resets only the
                // live info.
                if (2 == loginInfo.playMode) {
                    PAYBACK_INFO.reset()
                } else {
                    LIVE_INFO.reset()
                }
                // initConfig runs right after onDestroy has put currentLayout back to NONE, so the
                // layout built from the measured size is a CourseNormalLayout.
                initConfig(activity)
                LiveRoomLibraryConfig.init(activity, loginInfo)
            }
        }
    }


    @JvmStatic
    fun reinit(loginInfo: LoginCourseData?) {
        // Only the login data is replaced; the info objects, layout and screen size stay as they
        // are.
        LiveRoomLibraryConfig.COURSE_DATA.copyOf(loginInfo)
    }

    @JvmStatic
    fun setCurrentLayout(layout: CourseLayout?) {
        layout?.let {
            // A null or unchanged layout is ignored. Here STATE_REFRESH_LAYOUT carries true; the
            // screen-size and video-layout paths send it with false.
            if (LiveCourseGlxConfig.currentLayout != it) {
                // currentLayout must be set before reloadLayout, because reloadLayout reads it to
                // choose the layout class.
                currentLayout = it
                reloadLayout()
                CourseMessageDispatch.withEventIfNotNull().sendAsyncMessage(
                    CourseMessageEvent.STATE_REFRESH_LAYOUT,
                    true
                )
            }
        }
    }

    @JvmStatic
    fun getActivcity(): Activity? {
        return LiveRoomLibraryConfig.getActivity()
    }

    @JvmStatic
    fun isMasterFullScreen(): Boolean {
        return LiveRoomLibraryConfig.isMasterFullScreen()
    }

    @JvmStatic
    fun isFirstLoadingFinished():Boolean{
        getActivcity()?.let {
            if(it is BaseLiveFragmentActivity){
                val loading = it.courseLoading
                // With no BaseLiveFragmentActivity or no loading object, loading counts as
                // finished and true is returned.
                return loading?.isFirstLoadingFinished()?: true
            }
        }
        return true
    }

    @JvmStatic
    fun switchMasterFullScreen(fullscrean: Boolean) {
        val layout = if (fullscrean) {
            CourseVideoLayout.FULL_SCREEN
        } else {
            CourseVideoLayout.NORMAL
        }
        // STATE_REFRESH_LAYOUT is sent only when the video layout changes, while
        // ENTER_MASTER_FULL_SCREEN or EXIT_MASTER_FULL_SCREEN is sent on every call.
        if (SETTING_CONFIG.courseVideoLayout != layout) {
            SETTING_CONFIG.currentMainVideoLayout = layout
            CourseMessageDispatch.withEvent().sendAsyncMessage(
                CourseMessageEvent.STATE_REFRESH_LAYOUT,
                false
            )
        }
        if (fullscrean) {
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.ENTER_MASTER_FULL_SCREEN)
        } else {
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.EXIT_MASTER_FULL_SCREEN)
        }
    }


    @JvmStatic
    fun setScreenSize(_landscapeScreenWidth: Int, _landscapeScreenHeight: Int) {
        // The stored landscape size, set by an earlier call or left from the previous state.
        val width: Int = SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenWidth
        val height: Int = SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenHeight
        // The layout is rebuilt and STATE_REFRESH_LAYOUT is sent only when the size really
        // changes, so repeated calls with the same size do nothing.
        if (width != _landscapeScreenWidth || height != _landscapeScreenHeight) {
            SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenWidth = _landscapeScreenWidth
            SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenHeight = _landscapeScreenHeight
            reloadLayout()
            CourseMessageDispatch.withEventIfNotNull().sendAsyncMessage(
                CourseMessageEvent.STATE_REFRESH_LAYOUT,
                false
            )
        }
    }


    @JvmStatic
    fun switchFullscrean(fullscrean: Boolean) {
        // STATE_SWITCH_FULLSCREEN is sent on every call, even when the value is unchanged.
        SESSION_CONFIG.COURSE_LAYOUT_DATA.fullscrean = fullscrean
        LiveLog.d("switchFullscrean", fullscrean.toString() + "")
        CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(
            CourseMessageEvent.STATE_SWITCH_FULLSCREEN
        )
    }

    @JvmStatic
    fun switchImmersive(immersive: Boolean) {
        CourseTouchSupport.switchImmersive(immersive)
    }

    /**
     * Without JvmStatic, Java code reaches this through INSTANCE; the nullable return type never
     * yields null, since currentLayout is non-null.
     */
    fun getCurrentLayout(): CourseLayout? {
        return currentLayout
    }

    @JvmStatic
    fun setCoursePlayerType(coursePlayerType: CoursePlayerType) {
        LiveRoomLibraryConfig.coursePlayerType = coursePlayerType
    }

    @JvmStatic
    fun setCourseVideoType(courseVideoType: CourseVideoType) {
        LiveRoomLibraryConfig.courseVideoType = courseVideoType
    }

    /**
     * 当前是否是pad布局
     */
    @JvmStatic
    val isPadLayout: Boolean
        get() = LiveRoomLibraryConfig.isPadLayout()

    /**
     * 当前是否是小班课直播
     */
    @JvmStatic
    val isSmallClassVideoSource: Boolean
        get() = VideoSourceType.VIDEO_SOURCE_HALF_LIVE_SMALL_CLASS == LIVE_INFO.videoSourceType

    /*是否为小炉版*/
    @JvmStatic
    val isSmallStoveVideoSource: Boolean
        get() = VideoSourceType.VIDEO_SOURCE_SMALL_STOVE_CLASS == LIVE_INFO.videoSourceType


    /**
     * 当前是否是phone布局
     */
    @JvmStatic
    val isPhoneLayout: Boolean
        get() = LiveRoomLibraryConfig.isPhoneLayout()

    @JvmStatic
    val isThreeScreen: Boolean
        get() = CourseLayout.THREE_SCREEN_REAL === currentLayout || CourseLayout.THREE_SCREEN_NORMAL === currentLayout

    @JvmStatic
    val isSmallClass: Boolean
        get() = CourseLayout.SMALL_CLASS === currentLayout

    @JvmStatic
    val isNormalScreen: Boolean
        get() = CourseLayout.NORMAL === currentLayout

    @JvmStatic
    val isRealThreeScreen: Boolean
        get() = CourseLayout.THREE_SCREEN_REAL === currentLayout

    @JvmStatic
    val isNormalThreeScreen: Boolean
        get() = CourseLayout.THREE_SCREEN_NORMAL === currentLayout

    @JvmStatic
    val isPlayback: Boolean
        get() = LiveRoomLibraryConfig.isPlayback()

    @JvmStatic
    val isLiving: Boolean
        get() = LiveRoomLibraryConfig.isLiving()

    @JvmStatic
    fun isFullScreen(): Boolean {
        // Reads currentLayout, not the master video layout that switchMasterFullScreen changes or
        // the fullscrean flag that switchFullscrean stores.
        return CourseLayout.FULL_SCREEN == currentLayout;
    }

    @JvmStatic
    val isTest: Boolean
        get() = LiveRoomLibraryConfig.isTest()


    @JvmStatic
    fun confirmActiveUserBack(): Boolean {
        // Returns true only when the resume flag was set, that is, once per set flag; the flag is
        // cleared on every call.
        var need=false
        if (SESSION_CONFIG.userActiveWillResume) {
            need=true
            // A new formatter per call, using the default locale and time zone.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            (SESSION_CONFIG.backgroundData as MutableList<String>).add(df.format(Date()))
            // The check is for equality, so the tip goes out once as the list reaches six entries:
            // on the sixth recorded return the size becomes 6 and REPEATEDLY_IN_OUT_BOUND is sent,
            // while the seventh gives 7 and sends nothing.
            if (SESSION_CONFIG.backgroundData.size == SHOW_TIP_COUNT) {
                // Unlike the other events in this object, this one is sent with sendEmptyMessage
                // rather than an async variant.
                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.REPEATEDLY_IN_OUT_BOUND)
            }
        }
        SESSION_CONFIG.userActiveWillResume = false
        return need
    }

    @JvmStatic
    fun finish() {
        LiveRoomLibraryConfig.finish()
    }

    @JvmStatic
    fun onDestroy() {
        PAYBACK_INFO.onDestroy()
        LIVE_INFO.onDestroy()
        HTTP_CONFIG.onDestroy()
        LiveRoomLibraryConfig.onDestroy();
        // With NONE stored, the next setCurrentLayout with any real layout counts as a change and
        // rebuilds.
        currentLayout = CourseLayout.NONE

        // Line watchers are dropped on every teardown, so they must be added again after the next
        // init.
        ConcreteAutomaticSwitchLineWatched.getInstance().clearAutomaticoSwitchLineWatcher();
    }

    @JvmStatic
    fun onStop() {
        LIVE_INFO.onStop()
    }

    /**
     * 重新加载布局
     */
    fun reloadLayout() {
        Log.e(
            "CourseActivityLayout",
            "landscapeScreenWidth:" + SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenWidth + " landscapeScreenHeight:" + SESSION_CONFIG.COURSE_LAYOUT_DATA.landscapeScreenHeight
        )
        // Only SMALL_CLASS gets a special layout, chosen by pad or phone; every other value, NONE,
        // NORMAL and the three-screen and full-screen ones included, gets a CourseNormalLayout.
        if (CourseLayout.SMALL_CLASS === currentLayout) {
            val reuseLayoutData: CourseActivityLayoutData =
                SESSION_CONFIG.COURSE_LAYOUT_DATA
            if (LiveRoomLibraryConfig.isPadLayout()) {
                SESSION_CONFIG.COURSE_LAYOUT_DATA.currentCourseLayout = CourseSmallClassPadLayout(
                    reuseLayoutData.landscapeScreenWidth, reuseLayoutData.landscapeScreenHeight
                )
            } else {
                SESSION_CONFIG.COURSE_LAYOUT_DATA.currentCourseLayout = CourseSmallClassLayout(
                    reuseLayoutData.landscapeScreenWidth, reuseLayoutData.landscapeScreenHeight
                )
            }
            // Each call makes a new layout object from the stored landscape size and replaces the
            // old one, and initLayout must run on it before use.
            SESSION_CONFIG.COURSE_LAYOUT_DATA.currentCourseLayout.initLayout()
        } else {
            val reuseLayoutData: CourseActivityLayoutData =
                SESSION_CONFIG.COURSE_LAYOUT_DATA
            SESSION_CONFIG.COURSE_LAYOUT_DATA.currentCourseLayout = CourseNormalLayout(
                reuseLayoutData.landscapeScreenWidth, reuseLayoutData.landscapeScreenHeight
            )
            SESSION_CONFIG.COURSE_LAYOUT_DATA.currentCourseLayout.initLayout()
        }
    }

    @JvmStatic
    fun userCourseToken(): String {
        return LiveRoomLibraryConfig.userCourseToken()
    }

    @JvmStatic
    fun userMVPCourseToken(): String? {
        // The time fallback makes the token different on each call while ids are missing.
        var result = "${System.currentTimeMillis()}"
        // With ids present the result looks like liveId-groupId-userId-<video type name>mvp, for
        // example 11-22-33-NORMALmvp for a video type named NORMAL.
        if (LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.userId != null) {
            result =
                LiveRoomLibraryConfig.COURSE_DATA.liveId + "-" + LiveRoomLibraryConfig.COURSE_DATA.groupId + "-" + LiveRoomLibraryConfig.COURSE_DATA.userId + "-" + LiveRoomLibraryConfig.courseVideoType.name + "mvp"
        }
        return result
    }

    @JvmStatic
    fun userGreenScreenCourseToken(): String {
        // A fixed string, the same for every user and course.
        return "greenscreenlock"
    }

    @JvmStatic
    val isGreenScreen: Boolean
        get() {
            // The mode decides which info is read: playback checks PAYBACK_INFO, living checks
            // LIVE_INFO, and in neither mode the result is false.
            return if (LiveRoomLibraryConfig.isPlayback() && PAYBACK_INFO.videoSourceType == VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN) {
                true
            } else if (LiveRoomLibraryConfig.isLiving() && LIVE_INFO.videoSourceType == VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN) {
                true
            } else {
                false
            }
        }

    @JvmStatic
    fun userPetWelcomeViewToken(): String? {
        var result = "${System.currentTimeMillis()}"
        // Same shape as userMVPCourseToken, ending in pet instead of mvp.
        if (LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.userId != null) {
            result =
                LiveRoomLibraryConfig.COURSE_DATA.liveId + "-" + LiveRoomLibraryConfig.COURSE_DATA.groupId + "-" + LiveRoomLibraryConfig.COURSE_DATA.userId + "-" + LiveRoomLibraryConfig.courseVideoType.name + "pet"
        }
        return result
    }

    @JvmStatic
    fun playBackCourseToken(): String {
        val logToken: String
        if (LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.liveId != null && LiveRoomLibraryConfig.COURSE_DATA.userId != null) {
            logToken =
                LiveRoomLibraryConfig.COURSE_DATA.liveId + "-" + LiveRoomLibraryConfig.COURSE_DATA.groupId + "-" + LiveRoomLibraryConfig.COURSE_DATA.userId + "-" + LiveRoomLibraryConfig.courseVideoType.name + "-palyback"
        } else {
            // Without ids the token is the current milliseconds followed by -palyback, for example
            // 1700000000000-palyback.
            logToken = "" + System.currentTimeMillis() + "-palyback"
        }
        return logToken
    }

    @JvmStatic
    fun userShowPKStartToken(): String {
        // Has no time fallback; the three ids are joined by dashes as they stand.
        return LiveRoomLibraryConfig.COURSE_DATA.liveId + "-" + LiveRoomLibraryConfig.COURSE_DATA.groupId + "-" + LiveRoomLibraryConfig.COURSE_DATA.userId
    }

    fun initConfig(activity: Activity?) {
        HTTP_CONFIG.loadConfig()
        // The HTTP config is loaded before the screen is measured and the layout is built.
        val point = SystemUtil.getScreenSize(activity)
        // max and min turn any orientation into a landscape size: a portrait screen of 1080 by
        // 2340 is stored as width 2340 and height 1080, so a later rotation that swaps x and y
        // gives the same size and setScreenSize does nothing.
        setScreenSize(max(point.x, point.y), min(point.x, point.y))
    }
}
