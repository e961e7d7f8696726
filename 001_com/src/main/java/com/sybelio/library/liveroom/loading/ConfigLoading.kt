/*
 * Asks the server whether face recognition is on for the current live room and, if it is, passes
 * the report duration to a callback. The request uses the room token, live and user ids from
 * LiveRoomLibraryConfig.COURSE_DATA plus device details, and goes through
 * RequestManager.getCommonRecvString. The callback is read only when the response arrives, so
 * setCallback or onDestory called before then changes or silences the notification.
 */
package com.sybelio.library.liveroom.loading

import android.os.Build
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.HttpCallback
import com.sybelio.library.liveroom.http.RequestManager
import org.json.JSONObject

/**
 * 配置加载
 */
class ConfigLoading(callback:Callback?) {

    /**
     * 加载人脸识别配置
     */
    fun loadFaceConfig(baseUrl:String?) {
        var url = baseUrl + "/i/logical/face-recognition/config/query"
        var head = HashMap<String,String>()
        head.put("message-token", LiveRoomLibraryConfig.COURSE_DATA.joinroom_token)

        var params = HashMap<String,Any>()
        params.put("live_id",LiveRoomLibraryConfig.COURSE_DATA.liveId)
        params.put("user_id",LiveRoomLibraryConfig.COURSE_DATA.userId)
        params.put("os_version",Build.VERSION.RELEASE)
        params.put("os_name",Build.MODEL)
        params.put("device_type","2")
        params.put("sdk_version",LiveRoomLibraryConfig.ENV.SDK_VERSION)


        RequestManager.getCommonRecvString(url, params,head,object :HttpCallback<String>(){
            override fun onSuccess(result: String?) {
                try {
                    // A parse error or a missing data object ends quietly, and so does a disabled
                    // flag; finished runs only when is_face_recognition_enabled is true, with
                    // report_duration as 0 if absent.
                    var dataObj = JSONObject(result).optJSONObject("data")
                    var isEnable = dataObj?.optBoolean("is_face_recognition_enabled")?:false
                    if (isEnable){
                        callback?.finished(dataObj?.optInt("report_duration")?:0)
                    }
                }catch (e:Throwable){}
            }

            override fun onFailure(exception: Exception?) {
                // 失败不处理
            }

        })
    }

    /**
     * Once the callback is cleared, a response that arrives later does nothing.
     */
    fun onDestory(){
        callback = null
    }

    fun getCallback(): Callback? {
        return callback
    }

    fun setCallback(callback:Callback?){
        this.callback = callback
    }

    private var callback : Callback?
    init {
        this.callback = callback
    }

    interface Callback{
        fun finished(reportDuration:Int)
    }
}
