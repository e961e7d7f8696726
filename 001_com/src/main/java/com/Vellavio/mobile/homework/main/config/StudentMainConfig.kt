/*
 * Holds string keys for first-run, version, welcome-page, guide-page and link-info entries as
 * compile-time constants on a singleton that extends StudentCoreConfig.
 */
package com.Vellavio.mobile.homework.main.config

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig

object StudentMainConfig : StudentCoreConfig() {

    /**
     * A const val is inlined into every caller at compile time, so callers must be recompiled when
     * one of these values changes.
     */
    const val IS_FIRST_IN = "is_first_in"
    const val FIRST_RUN_PREFS_NAME = "shared_preferences_first_run"
    /**
     * 存储上一次的版本号:键
     */
    const val VERSION_CODE = "versioncode"
    /**
     * 欢迎页面对应本地存储的图片地址
     */
    const val WELCOME_PAGE_PATH = "welcome_page_path"

    /**
     * 新手引导页配置
     */
    const val GUIDE_PAGE = "guide_page"

    /**
     * 新手引导页的版本号
     */
    const val GUIDE_VERSION = "guide_version"

    /**
     * 展示新手引导页的变量标识
     */
    const val GUIDE_SHOW = "guide_show"

    /**
     * 存储解析出来的跳转信息key
     */
    const val FLASH_LINK_INFO = "flash_link_info"
}
