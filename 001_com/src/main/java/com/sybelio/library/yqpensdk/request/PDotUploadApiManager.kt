/*
 * Supplies the host, cookies and flags that UploadResourceRequest asks of a BaseInfoRequest, and
 * starts the upload of one pen dot file. uploadPDotFile hashes the file and packs the app key,
 * time, device, user, pen and SDK data into a query path. It then hands this object, that path and
 * a PDotUploadApiParameter to UploadResourceRequest, which reports the result to the observer.
 */
package com.sybelio.library.yqpensdk.request

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.download.GetResourcesObserver
import com.sybelio.download.UploadResourceRequest
import com.sybelio.library.yqpensdk.YQPenSDKProxy
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.network.YrCookieManager
import com.sybelio.utils.Utils

/**
 * 描述：上传p点文件
 */
object PDotUploadApiManager: UploadResourceRequest.BaseInfoRequest{
    val hostMap = mapOf(
        "test" to "https://upload.test.example",
        "staging" to "https://upload.staging.example",
        "prod" to "https://upload.example"
    )

    override fun getBaseHost(): String {
        // An unknown or missing server type falls back to the prod upload host.
        return hostMap[BaseAppInfoConfig.getAppServerType()] ?: "https://upload.example"
    }

    override fun getCookies(): String {
        // Cookies come from the pen SDK proxy's host, not from the upload host returned by
        // getBaseHost.
        return YrCookieManager.getCookiesByUrl(YQPenSDKProxy.getInstance().host)
    }

    override fun ifNeedAnd(): Boolean {
        return true
    }

    override fun getSecretKey(): String {
        return ""
    }

    fun uploadPDotFile(supplier: String, sdkVersion: String, paths: String, penMac: String, observer: GetResourcesObserver?) {
        val parameter = PDotUploadApiParameter(sdkVersion, paths)
        val appKey = BaseAppInfoConfig.getAppKey()
        val timestamp = System.currentTimeMillis()
        val deviceId = DeviceInfoManager.getDeviceInfo().deviceId
        val userId = YQPenSDKProxy.getInstance().userId
        // paths is hashed as a single file path, and the same string is sent as the file part by
        // the parameter.
        val md5 = Utils.MD5File(paths)
        val path =
            "/api/gw/ums/${supplier}/android/$appKey?ts=${timestamp}&deviceId=${deviceId}&sdkVersion=${sdkVersion}&penMac=${penMac}&userId=${userId}&md5=${md5}"
        UploadResourceRequest.getInstance().getUploadResource(this, path, observer, parameter)
    }
}
