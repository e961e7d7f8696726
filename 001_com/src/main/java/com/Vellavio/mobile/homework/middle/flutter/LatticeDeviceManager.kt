package com.Vellavio.mobile.homework.middle.flutter

import com.sybelio.utils.SharedPreferencesManager

/**
 * Keeps two device-list strings in memory and in shared preferences, one for history and one for
 * search results. A getter reads storage only while its cache is null or empty, and each save
 * updates the cache and then writes the value through to storage.
 */
object LatticeDeviceManager {
    private val HISTORY_SETTINGS_NAME = "lattice_device_history_settings"
    private val HISTORY_KEY = "lattice_device_history"
    private var cachedHistory: String? = ""
    private val SEARCH_SETTINGS_NAME = "lattice_device_search_settings"
    private val SEARCH_KEY = "lattice_device_search"
    private var cachedSearch: String? = ""


    fun getLatticeDeviceList(): String? {
        if (cachedHistory.isNullOrEmpty()) {
            cachedHistory = SharedPreferencesManager.getString(HISTORY_SETTINGS_NAME, HISTORY_KEY, "")
            return cachedHistory;
        }
        return cachedHistory;
    }

    fun getLatticeDeviceSearchList(): String? {
        if (cachedSearch.isNullOrEmpty()) {
            cachedSearch = SharedPreferencesManager.getString(SEARCH_SETTINGS_NAME, SEARCH_KEY, "")
            return cachedSearch;
        }
        return cachedSearch
    }

    /**
     * Passing null clears the cache without writing, so the next get reloads the last stored
     * value. An empty string is written to storage, and the next get re-reads storage because the
     * cache counts as empty.
     */
    fun saveLatticeDeviceList(history: String?) {
        cachedHistory = history;
        cachedHistory?.let { SharedPreferencesManager.putString(HISTORY_SETTINGS_NAME, HISTORY_KEY, it) }
    }


    fun saveLatticeDeviceSearchList(search: String?) {
        cachedSearch = search;
        cachedSearch?.let { SharedPreferencesManager.putString(SEARCH_SETTINGS_NAME, SEARCH_KEY, it) }
    }
}
