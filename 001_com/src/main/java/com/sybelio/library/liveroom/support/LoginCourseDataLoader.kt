/*
 * Builds the course session for the live room from the launching Activity's intent. loadData first
 * sets up logging, images, resources and network observers. It then reads the course either from a
 * JSON string extra, flattened by fixJSON before parsing, or from a Parcelable extra, and finally
 * passes it through checkPlay. Any exception on that path, including those checkPlay throws on
 * purpose, ends in a toast and a null result, so callers see either a validated LoginCourseData or
 * null.
 */
package com.sybelio.library.liveroom.support

import android.app.Activity
import android.os.Parcelable
import android.util.Log

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.entity.LoginCourseData
import com.sybelio.library.liveroom.entity.meta.CourseVideoType
import com.sybelio.library.liveroom.http.CourseNetworkManager
import com.sybelio.library.liveroom.log.LiveRoomLog
import com.sybelio.library.liveroom.service.LiveRoomService
import com.sybelio.library.liveroom.support.image.ImageSupport
import com.sybelio.library.liveroom.theme.CourseResources
import com.sybelio.view.toast.YQZYToast

import org.json.JSONObject

object LoginCourseDataLoader {

    private val TAG = LoginCourseDataLoader::class.java.simpleName
    private const val DATA = "DATA"
    private const val JSON_DATA = "JSON_DATA"
    private const val LOG_DEBUG = "LOG_DEBUG"

    /**
     * Returns true only when the course passes the validation for its play mode. Validation
     * failures show a toast of the form "code : msg" and return false, while a null course or an
     * undetermined play mode throw so that loadData's catch reports them. enterLiveroom is called
     * before any validation, so it runs even for data that is later rejected.
     */
    private fun checkPlay(acticity: Activity?, loginCourseData: LoginCourseData?): Boolean {
        if (loginCourseData == null) {
            throw NullPointerException()
        }
        SystemUtil.enterLiveroom(acticity, loginCourseData.userId, loginCourseData.liveId)
        if (CourseVideoType.NONE.type == loginCourseData.playMode) {
            throw Exception("无法判断是回看还是直播")
        }

        // Only open-class playback is checked as playback data; every other mode apart from NONE
        // is validated as live data.
        if (CourseVideoType.OPEN_CLASS_PLAYBACK.type == loginCourseData.playMode) {
            val message = loginCourseData.validatePlaybackData()
            if (message != null) {
                YQZYToast.getCustomToast("${message.errorCode} : ${message.errorMsg}").show()
                return false
            }
        } else {
            val message = loginCourseData.validateLiveData()
            if (message != null) {
                YQZYToast.getCustomToast("${message.errorCode} : ${message.errorMsg}").show()
                return false
            }
        }

        return true
    }

    /**
     * Lifts the fields of the nested "data" object to the top level, and a key in "data" replaces
     * a top-level key of the same name, e.g. {"a":1,"data":{"a":2,"b":3}} becomes {"a":2,"b":3}. A
     * "data" value that is not an object is dropped, and any error yields null.
     */
    private fun fixJSON(jsonObject: JSONObject): JSONObject? {
        val result = JSONObject()
        try {
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if ("data" != key) {
                    result.put(key, jsonObject.get(key))
                }
            }
            val dataJSONObject = jsonObject.optJSONObject("data")
            if (dataJSONObject != null) {
                val dataKeys = dataJSONObject.keys()
                while (dataKeys.hasNext()) {
                    val dataKey = dataKeys.next()
                    result.put(dataKey, dataJSONObject.get(dataKey))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
        return result
    }

    fun loadData(acticity: Activity?): LoginCourseData? {
        try {
            LiveRoomService.checkNetwork()
        } catch (e: Throwable) {
            // ignore
        }
        val jsonData = acticity?.intent?.getStringExtra(JSON_DATA)
        // The LOG_DEBUG extra turns logging on even in production builds.
        val logDebug = acticity?.intent?.getBooleanExtra(LOG_DEBUG, false) ?: false
        LiveRoomLibraryConfig.ENV.setSekVersion("3.3.3.0")
        LiveLog.setVersion(LiveRoomLibraryConfig.ENV.SDK_VERSION)
        LiveLog.setEnableLog(!LiveRoomLibraryConfig.isProd() || logDebug)
        if (LiveRoomLibraryConfig.isProd() && logDebug) {
            LiveRoomLibraryConfig.SUPPORT_CONFIG.disableSupportProdDisablLog()
        }
        try {
            LiveRoomLibraryConfig.ENV.setSekVersion(LiveRoomLibraryConfig.ENV.SDK_VERSION)
            LiveRoomLog.setEnableLog(!LiveRoomLibraryConfig.isProd() || logDebug)
        } catch (e: Throwable) {
            // ignore
        }
        ImageSupport.load()
        CourseResources.default.load()
        CourseNetworkManager.unregisterAllObserver()
        try {
            // The JSON extra takes priority; the Parcelable DATA extra is read only when no JSON
            // string is present, and a value of another type there yields null.
            val result = if (jsonData != null) {
                if (!LiveRoomLibraryConfig.isProd() || logDebug) {
                    Log.e(TAG, jsonData)
                }
                Log.e(TAG, "LIVE ROOM SDK: v${LiveRoomLibraryConfig.ENV.SDK_VERSION}")
                val json = fixJSON(JSONObject(jsonData))
                val loginCourseData = LoginCourseData.fromJSON(json)
                // Both defaults apply only when fixJSON returned null. A missing "socket_port" key
                // makes optInt return 0, which BaseSocketClient.connect turns into 8114.
                LiveRoomLibraryConfig.DNS_CONFIG.CUSTOM_SOCKET_HOST = json?.optString("socket_ip") ?: ""
                LiveRoomLibraryConfig.DNS_CONFIG.PORT = json?.optInt("socket_port") ?: 8114
                loginCourseData
            } else {
                val data = acticity?.intent?.getParcelableExtra<Parcelable>(DATA)
                if (data is LoginCourseData) {
                    data
                } else {
                    null
                }
            }
            if (checkPlay(acticity, result)) {
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            YQZYToast.getCustomToast("未知的课程数据" + e.message).show()
        }
        return null
    }
}
