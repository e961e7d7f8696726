/*
 * Holds per-session live room UI state: background flags, a weak link to the current activity,
 * course layout data, back-press listeners and views that disable the keyboard. onDestroy clears
 * the lists, drops the activity and resets the layout data. It leaves the background booleans,
 * base url, report duration and keyboard height unchanged.
 */
package com.sybelio.library.liveroom.common.utils.config

import android.app.Activity
import com.sybelio.library.liveroom.common.utils.system.ContextUtil
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

class LiveRoomSessionConfig {
    /**
     * app是否在后台运行或者退后到后台
     */
    var isActivityBackground = false
    /**
     * 用户是否准确进入后台
     */
    var userActiveBackground = false
    /**
     * 用户在准确进入后台后是否要自动恢复后台
     */
    var userActiveWillResume = false

    /**
     * Weak so the session does not keep a finished activity alive; injectActivity replaces it.
     */
    var activityWeakReference: WeakReference<Activity>? = WeakReference<Activity>(null)

    fun injectActivity(activity: Activity?) {
        activityWeakReference = WeakReference(activity)
    }

    val activcity: Activity?
        get() {
            val activity = activityWeakReference?.get()
            // Returns null both when the activity has been collected and when ContextUtil judges
            // it invalid.
            return if (ContextUtil.isActivityInviladate(activity)) null else activity
        }

    @JvmField
    val COURSE_LAYOUT_DATA = CourseActivityLayoutData()

    @JvmField
    var logical_short_base_url: String? = null
    /**
     * 上次提交上下课时长
     */
    var reportDuration = 0

    @JvmField
    var keyboardHeight = 0

    @JvmField
    var ON_BACKPRESS_LIST: MutableList<IOnKeyBack> = ArrayList()

    fun activeBackground() {
        userActiveBackground = true
    }

    fun inactiveBackground() {
        userActiveBackground = false
    }

    /**
     * If the background flag was not already set, the user is marked to resume. Either way the
     * flag is cleared afterwards.
     */
    fun confirmActiveBackground() {
        if (!userActiveBackground) {
            userActiveWillResume = true
        }
        inactiveBackground()
    }

    private val backgroundDataList = ArrayList<String>()

    fun clearBackground() {
        backgroundDataList.clear()
    }

    /**
     * Returns the live list itself, so later changes show through.
     */
    val backgroundData: List<String>
        get() = backgroundDataList

    val backgroundSize: Int
        get() = backgroundDataList.size

    private val disableKeyBoardViewList = ArrayList<Int>()

    /**
     * Duplicate hash codes stack, and each remove takes out only one. The keyboard stays disabled
     * until every add has been matched by a remove.
     */
    fun addDisableKeyBoard(hashcode: Int) {
        disableKeyBoardViewList.add(hashcode)
    }

    fun removeDisableKeyBoard(hashcode: Int) {
        disableKeyBoardViewList.remove(hashcode)
    }

    val disableKeyBoardViews: List<Int>
        get() = disableKeyBoardViewList

    fun isDisableKeyBoard(): Boolean {
        return disableKeyBoardViewList.size > 0
    }

    fun clearBackPressList() {
        ON_BACKPRESS_LIST.clear()
    }

    fun onDestroy() {
        clearBackground()
        disableKeyBoardViewList.clear()
        activityWeakReference = WeakReference(null)
        COURSE_LAYOUT_DATA.reset()
        clearBackPressList()
    }
}
