/*
 * Holds key strings for flags recording whether two prompt dialogs were already shown.
 */
package com.sybelio.library.liveroom.glx.utils

object SettingContext {

    /**
     * 组队学提示弹窗是否展示
     */
    const val HAS_SHOW_TEAM_LEADER_SVGA = "has_show_team_leader_svga"

    /**
     * 视频PK规则弹窗是否展示
     */
    const val HAS_SHOW_VIDEO_PK_RULER_ALERT = "has_show_video_pk_ruler_alert"
}
