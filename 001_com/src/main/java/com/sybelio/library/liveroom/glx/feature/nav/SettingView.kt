/*
 * Builds the live-room settings panel with two switches tied to LiveCourseGlxConfig: eye
 * protection, and whether the chat area shows beside the master video. Each switch starts from the
 * current config and writes its new state back. It then reports a statistics event chosen by live
 * versus non-live and on versus off, and tracks the click for analytics. Only the eye switch also
 * sends an asynchronous course message. The chat row is hidden during playback outside
 * three-screen mode when no chat is stored.
 */
package com.sybelio.library.liveroom.glx.feature.nav

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sybelio.library.live.R
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout

class SettingView : CourseRelativeLayout {

    private var tvEyeSwitch: Switch? = null

    private var tvVideoChatSetting: RelativeLayout? = null

    private var tvVideoChatSwitch: Switch? = null

    constructor(context: Context?) : super(context)

    private fun chatCount(): Long {
        // Falls back to 0 when no data helper or count is available, so the row-hiding check below
        // treats that as no chat.
        return CourseInfoDataManager.getDataHelper()?.countChat()?: 0
    }

    override fun init(context: Context) {
        val view = View.inflate(context, R.layout.liveroom_glx_setting_view, this)
        // The listener only tracks the click, but setting it makes this view clickable, so taps on
        // it are consumed here.
        view.findViewById<View>(R.id.rl_setting).setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        tvEyeSwitch = view.findViewById(R.id.tv_eye)
        tvVideoChatSetting = view.findViewById(R.id.tv_video_chat_setting)
        tvVideoChatSwitch = view.findViewById(R.id.tv_video_chat)
        // Initial states are set before the listeners are attached, so syncing the switches to
        // config fires no events or broadcasts.
        tvEyeSwitch?.isChecked = LiveCourseGlxConfig.SETTING_CONFIG.protectEye

        // Checked means chat is shown, so this is the inverse of master full screen: full screen
        // on gives an unchecked switch.
        tvVideoChatSwitch?.isChecked = !LiveCourseGlxConfig.isMasterFullScreen()

        tvEyeSwitch?.setOnCheckedChangeListener{
            view, checked ->
            LiveCourseGlxConfig.SETTING_CONFIG.protectEye = checked
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.EYE_PROTECTION_MODE_BROADCAST)
            // For example, turning eye protection on while living reports
            // LIVE_EYE_PROTECTION_OPEN_CLICK, and the same tap outside a live session reports
            // EYE_PROTECTION_OPEN_CLICK.
            LiveRoomSdkStatisticsManager.onEventInfo(if(LiveCourseGlxConfig.isLiving) {
                if(checked) LiveLogReportType.LIVE_EYE_PROTECTION_OPEN_CLICK else LiveLogReportType.LIVE_EYE_PROTECTION_CLOSE_CLICK
            } else {
                if(checked) LiveLogReportType.EYE_PROTECTION_OPEN_CLICK else LiveLogReportType.EYE_PROTECTION_CLOSE_CLICK
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        tvVideoChatSwitch?.setOnCheckedChangeListener {
                buttonView, isChecked ->
            LiveCourseGlxConfig.switchMasterFullScreen(!isChecked)
            LiveRoomSdkStatisticsManager.onEventInfo(if(LiveCourseGlxConfig.isLiving) {
                if(isChecked) LiveLogReportType.LIVE_CHAT_AREA_OPEN_CLICK else LiveLogReportType.LIVE_CHAT_AREA_CLOSE_CLICK
            } else {
                if(isChecked) LiveLogReportType.CHAT_AREA_OPEN_CLICK else LiveLogReportType.CHAT_AREA_CLOSE_CLICK
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

        // Hiding only removes the row; the switch state and config are left unchanged.
        if(LiveCourseGlxConfig.isPlayback && !LiveCourseGlxConfig.isThreeScreen && chatCount() == 0L) {
            tvVideoChatSetting?.visibility = View.GONE
        }

    }
}
