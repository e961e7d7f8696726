package com.sybelio.library.liveroom.common.utils.config

import com.sybelio.library.liveroom.entity.meta.CourseVideoLayout

/**
 * Keeps the main video layout and the eye-protection toggle; reset returns them to NORMAL and off.
 */
class LiveRoomSettingConfig {
    var currentMainVideoLayout = CourseVideoLayout.NORMAL
        set(currentLayout) {
            field = currentLayout
        }

    /**
     * Read-only view of currentMainVideoLayout.
     */
    val courseVideoLayout: CourseVideoLayout
        get() = currentMainVideoLayout

    var protectEye = false

    fun reset() {
        currentMainVideoLayout = CourseVideoLayout.NORMAL
        protectEye = false
    }
}
