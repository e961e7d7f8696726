/*
 * Wraps `SharedPreferencesManager` so that per-user values live side by side in one preferences
 * file: every key, except in `clear`, is prefixed with the current user's id. The file name
 * defaults to `DEFAULT_NAME`, which is why callers pass `key` by name. When no user info is
 * present the bare key is used, so a value written while signed out is stored under a different
 * key from one written while signed in.
 */
package com.Vellavio.mobile.homework.middle.util

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.sybelio.utils.SharedPreferencesManager

object MiddleUserSharedPreferenceUtils {

    private const val DEFAULT_NAME = "shared_preferences_set"

    /**
     * Prepends the id with no separator, for example user id 42 and key "is_vip" give "42is_vip";
     * with a null `userInfoItem` the result is "is_vip".
     */
    private fun prefixWithUserId(key: String): String {
        val userInfoItem = UserInfoData.getInstance().userInfoItem
        return if (userInfoItem != null) {
            userInfoItem.user_id.toString() + key
        } else {
            key
        }
    }

    /**
     * Unlike the other methods this takes no key, so it empties the whole named file for every
     * user.
     */
    fun clear(name: String = DEFAULT_NAME) {
        SharedPreferencesManager.clear(name)
    }

    fun getBoolean(name: String = DEFAULT_NAME, key: String, defValue: Boolean): Boolean {
        return SharedPreferencesManager.getBoolean(name, prefixWithUserId(key), defValue)
    }

    fun getInt(name: String = DEFAULT_NAME, key: String, defValue: Int): Int {
        return SharedPreferencesManager.getInt(name, prefixWithUserId(key), defValue)
    }

    fun getLong(name: String = DEFAULT_NAME, key: String, defValue: Long): Long {
        return SharedPreferencesManager.getLong(name, prefixWithUserId(key), defValue)
    }

    fun getString(name: String = DEFAULT_NAME, key: String, defValue: String?): String? {
        return SharedPreferencesManager.getString(name, prefixWithUserId(key), defValue)
    }

    /**
     * Checks only the prefixed key, so an entry written while signed out is not seen by a
     * signed-in user.
     */
    fun hasKey(name: String = DEFAULT_NAME, key: String): Boolean {
        return SharedPreferencesManager.hasKey(name, prefixWithUserId(key))
    }

    fun putBoolean(name: String = DEFAULT_NAME, key: String, value: Boolean): Boolean {
        return  SharedPreferencesManager.putBoolean(name, prefixWithUserId(key), value)
    }

    fun putInt(name: String = DEFAULT_NAME, key: String, value: Int): Boolean {
        return  SharedPreferencesManager.putInt(name, prefixWithUserId(key), value)
    }

    fun putLong(name: String = DEFAULT_NAME, key: String, value: Long): Boolean {
        return SharedPreferencesManager.putLong(name, prefixWithUserId(key), value)
    }

    fun putString(name: String = DEFAULT_NAME, key: String, value: String?): Boolean {
        return SharedPreferencesManager.putString(name, prefixWithUserId(key), value)
    }

    fun remove(name: String = DEFAULT_NAME, key: String) {
        SharedPreferencesManager.remove(name, prefixWithUserId(key))
    }

}
