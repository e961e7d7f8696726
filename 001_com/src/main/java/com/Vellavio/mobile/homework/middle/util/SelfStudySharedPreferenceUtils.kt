/*
 * Exposes per-user self-study settings as static properties, each a thin get/put through
 * `MiddleUserSharedPreferenceUtils` on its default file, so values follow the signed-in user.
 * Nothing is cached, so every read goes back to preferences. When nothing has been stored, the
 * Boolean flags read false except `isShowVipGuide`, which reads true.
 */
package com.Vellavio.mobile.homework.middle.util

object SelfStudySharedPreferenceUtils {
    private const val showPenTabKey = "is_show_pen_tab"
    private const val vipKey = "is_vip"
    private const val currentBookIdKey = "current_book_id"
    private const val showVipGuideKey = "is_show_vip_guide"

    /**
     * Despite its name this property is stored under the "is_vip" key.
     */
    @JvmStatic
    var isShowSelfStudy: Boolean
        get() {
            return MiddleUserSharedPreferenceUtils.getBoolean(key = vipKey, defValue = false)
        }
        set(value) {
            MiddleUserSharedPreferenceUtils.putBoolean(key = vipKey, value = value)
        }

    /**
     * Defaults to true, so the guide shows for a user until false is written.
     */
    @JvmStatic
    var isShowVipGuide: Boolean
        get() {
            return MiddleUserSharedPreferenceUtils.getBoolean(key = showVipGuideKey, defValue = true)
        }
        set(value) {
            MiddleUserSharedPreferenceUtils.putBoolean(key = showVipGuideKey, value = value)
        }

    @JvmStatic
    var isShowPenTab: Boolean
        get() {
            return MiddleUserSharedPreferenceUtils.getBoolean(key = showPenTabKey, defValue = false)
        }
        set(value) {
            MiddleUserSharedPreferenceUtils.putBoolean(key = showPenTabKey, value = value)
        }

    /**
     * Reads return the given default when nothing is stored, and a null assignment is passed
     * straight to `putString`.
     */
    @JvmStatic
    var currentBookId:String?
        get() {
            return MiddleUserSharedPreferenceUtils.getString(key = currentBookIdKey, defValue = "")
        }
        set(value) {
            MiddleUserSharedPreferenceUtils.putString(key = currentBookIdKey, value = value)
        }
}
