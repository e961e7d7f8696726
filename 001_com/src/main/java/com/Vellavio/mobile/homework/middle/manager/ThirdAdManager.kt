/*
 * Decides from values kept in the "shared_preferences_set" preferences whether a third-party
 * splash ad may be loaded, so the state survives restarts. isThirdAd reads the configured ad type.
 * checkFlashAdCanLoad combines a per-day show-count limit with a minimum interval since the last
 * show. Both checks read the last show time that setFlashAdShowTime stores. The count check resets
 * the stored count when the last show fell on an earlier calendar day, and
 * updateFlashAdHasShowTimes raises it by one.
 */
package com.Vellavio.mobile.homework.middle.manager

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig
import com.sybelio.logger.YrLogger
import com.sybelio.utils.SharedPreferencesManager

import java.text.SimpleDateFormat
import java.util.Date

object ThirdAdManager {
    /**
     * Also the lower bound for the configured splash interval in
     * checkFlashAdCanLoadByDayIntervalLimit.
     */
    const val minHotIntervalMillis = 20000L//最小热启间隔 ms
    const val tobAdType = "TOBID"//开屏 tob
    const val noAdType = "NONE"//不做请求和读取缓存

    @JvmStatic
    fun isThirdAd(): Boolean {
        val thirdAdType = getThirdAdType()
        // An empty value (nothing configured) and NONE both mean no third-party ad.
        return (thirdAdType.isNotEmpty() && (thirdAdType != noAdType))
    }

    @JvmStatic
    fun getThirdAdType(): String {
        val thirdAdType = SharedPreferencesManager.getString(
            "shared_preferences_set",
            KEY_SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE, ""
        )
        if (StudentCoreConfig.isDebugMode()) {
            return thirdAdType
        }
        return thirdAdType
    }

    /**
     * 检查当前时间，可以显示第三方广告
     */
    @JvmStatic
    fun checkFlashAdCanLoad(): Boolean {
        // The && short-circuits, so the interval check runs only when the count check passes. The
        // count check must come first because it may reset the stored count.
        val result = checkFlashAdCanLoadByDayTimesLimit()
                && checkFlashAdCanLoadByDayIntervalLimit()
        return if (StudentCoreConfig.isDebugMode()) {
            result
        } else {
            result
        }
    }

    fun checkFlashAdCanLoadByDayIntervalLimit(): Boolean {
        val thirdSplashHotInterval = SharedPreferencesManager.getLong(
            "shared_preferences_set",
            "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL",
            1800000L
        )
        // The stored interval defaults to 1800000 ms when unset, and smaller values are raised to
        // the floor: a stored 5000 gives 20000.
        val tmpInterval = if (thirdSplashHotInterval < minHotIntervalMillis) minHotIntervalMillis else thirdSplashHotInterval
        val lastShowTime = flashAdShowTime
        // With no recorded show (0), the elapsed time equals the current epoch ms, so the check
        // passes.
        val intervalTime = System.currentTimeMillis() - lastShowTime
        val canShow = intervalTime >= tmpInterval
        YrLogger.e("ThirdAdManager", "lastShowTime:-$lastShowTime--canShow:$canShow------intervalTime:$intervalTime")
        return canShow
    }

    val flashAdShowTime: Long
        get() = SharedPreferencesManager.getLong(
            "shared_preferences_set",
            KEY_SHARED_PREFERENCES_FLASH_AD_SHOW_TIME, 0
        )

    @JvmStatic
    fun setFlashAdShowTime(time: Long) {
        YrLogger.e("ThirdAdManager", "setFlashAdShowTime:$time")
        SharedPreferencesManager.putLong(
            "shared_preferences_set",
            KEY_SHARED_PREFERENCES_FLASH_AD_SHOW_TIME, time
        )
    }

    fun checkFlashAdCanLoadByDayTimesLimit(): Boolean {
        // This compares calendar days, not elapsed 24 hours: a show at 23:50 checked at 00:10 the
        // next day gives 1 and resets the count.
        val daySubLastShowTime = getThirdSplashIntervalDay(flashAdShowTime)//大于1天，更新已展示次数
        if (daySubLastShowTime >= 1) {
            updateFlashAdHasShowTimes(true)
        }
        val hasShowTimes = flashAdHasShowTimes
        val showTimesLimit = flashAdshowTimesLimit
        // Under the default limit of 1, one show is allowed until the count is reset.
        val canShow = hasShowTimes < showTimesLimit
        YrLogger.e("ThirdAdManager", "flashAdHasShowTimes:$hasShowTimes------showTimesLimit:$showTimesLimit")
        return canShow
    }

    @JvmStatic
    fun updateFlashAdHasShowTimes(isClean: Boolean? = false) {
        val oldShowTime = flashAdHasShowTimes
        SharedPreferencesManager.putInt(
            "shared_preferences_set",
            KEY_SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES, if (isClean == false) oldShowTime + 1 else 0 //true 不加直接为0
        )
    }

    @JvmStatic
    val flashAdshowTimesLimit: Int
        get() {
            return SharedPreferencesManager.getInt(
                "shared_preferences_set",
                "SHARED_PREFERENCES_AD_CONFIG_SPLASH_TIMES",
                1
            )
        }

    @JvmStatic
    val flashAdHasShowTimes: Int
        get() {
            return SharedPreferencesManager.getInt(
                "shared_preferences_set",
                KEY_SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES, 0
            )
        }

    fun getThirdSplashIntervalDay(lastTime: Long): Int {
        return try {
            // Formats each time to a date and parses it back to get local midnight of that day in
            // the default time zone. The midnight difference is then divided by the ms in a day.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val lastDate = sdf.parse(sdf.format(Date(lastTime)))
            val nowDate = sdf.parse(sdf.format(Date()))
            val start = lastDate?.time ?: 0L
            val end = nowDate?.time ?: 0L
            val diffDay = (end - start) / (1000 * 60 * 60 * 24)
            diffDay.toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            0
        }
    }


    private const val KEY_SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE = "SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE"
    /**
     * Written by setFlashAdShowTime and updateFlashAdHasShowTimes, and read by the flashAdShowTime
     * and flashAdHasShowTimes getters.
     */
    private const val KEY_SHARED_PREFERENCES_FLASH_AD_SHOW_TIME = "SHARED_PREFERENCES_FLASH_AD_SHOW_TIME"
    private const val KEY_SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES = "SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES"
}
