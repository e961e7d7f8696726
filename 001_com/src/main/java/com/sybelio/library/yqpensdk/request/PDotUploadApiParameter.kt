/*
 * Carries the SDK version and a file path for a pen dot upload; buildParameter sends only the
 * path, as a file under the key "ums".
 */
package com.sybelio.library.yqpensdk.request

import com.sybelio.download.UploadResourceParams
import com.sybelio.network.api.UploadApiParameter

class PDotUploadApiParameter(
    sdkVersion: String?,
    paths: String
) : UploadApiParameter {
    var paths: String? = paths
    var sdkVersion: String? = sdkVersion
    override fun buildParameter(): UploadResourceParams {
        val params = UploadResourceParams()
        params.addFilePair("ums", paths)
        return params
    }


}
