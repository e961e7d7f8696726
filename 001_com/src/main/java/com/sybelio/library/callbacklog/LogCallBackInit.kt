/*
 * Keeps a persisted on/off flag for log collection. initLogCollect loads the flag and starts
 * collection if it is on. switchLogCollect only stores the flag.
 */
package com.sybelio.library.callbacklog

import android.content.Context
import android.content.SharedPreferences

object LogCallBackInit {
    private const val openKey = "sp_open_start_log_collect"
    private const val spFileName = "sp_is_start_log_collect"
    private var prefs: SharedPreferences? = null
    private var collecting = false

    fun initLogCollect(context: Context) {
        prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        // The default is false, so with no stored value collection stays off.
        collecting = prefs!!.getBoolean(openKey, false)
        if (collecting) {
            LogCallBackManager.startLogCollect()
        }
    }

    fun isStartLogCollect(): Boolean {
        // Falls back to the in-memory flag until initLogCollect sets prefs.
        return prefs?.getBoolean(openKey, false) ?: collecting
    }

    fun switchLogCollect(open: Boolean) {
        collecting = open
        // While prefs is null, nothing is persisted.
        prefs?.edit()?.putBoolean(openKey, open)?.commit()
    }
}
