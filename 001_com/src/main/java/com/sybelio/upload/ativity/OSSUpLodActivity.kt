/*
 * An image-picking screen, built on GetImageWayChoseActivity, that uploads the chosen image and
 * returns the outcome to its caller. initData reads the "upload_params" JSON extra into a bucket
 * name, directory, loading flag, compression limits, crop flag and size cap, and builds the
 * CompressImageUtil. upLoadImage shows a loading dialog and starts the upload through
 * UpLoadFileManager, whose progress updates drive the dialog. The final callback moves to the UI
 * thread. For any code other than 1 it logs a failure event. It then sets the result and finishes.
 * onDestroy clears the listener held by CommonAliUploadNewManager.
 */
package com.sybelio.upload.ativity

import android.content.Intent
import android.os.Bundle

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.upload.UpLoadFileManager
import com.sybelio.upload.interfa.IUploadCallBack
import com.sybelio.utils.CompressImageUtil
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import org.json.JSONObject

//oss上传
class OSSUpLodActivity : GetImageWayChoseActivity() {

    //上传的配置名
    private var bucketConfigName = ""

    //上传文件存在哪个文件夹中
    private var directory = ""


    override fun initData() {
        val upLoadParam = intent.getStringExtra("upload_params")
        // Without the parameters the screen closes at once with a toast and sets no result.
        if (Utils.isStringEmpty(upLoadParam)) {
            YQZYToast.getCustomToast("缺少参数").show()
            finish()
            return
        }
        // Malformed text makes the JSONObject constructor throw JSONException, which propagates
        // out of initData.
        val jsonObject = JSONObject(upLoadParam)
        bucketConfigName = jsonObject.optString("bucketConfigName")
        directory = jsonObject.optString("directory")
        isShowLoading = jsonObject.optBoolean("isShowLoading", true)
        //获取分辨率缩小的比例，外部传进的压缩比例 0~1，值越小压缩后图片越小
        compressRatio = (jsonObject.optDouble("compressRatio", 1.0) * 100).toInt()
        //最短边最小像素，如果为0则表示原图
        shortSiteMax = jsonObject.optInt("shortSiteMax", 1080)
        //最长边最大像素，如果为0则表示原图
        longSiteMax = jsonObject.optInt("longSiteMax", 1920)
        // The ratio above is turned into a truncated percentage, so 0.756 becomes 75 and the
        // default 1.0 becomes 100. The compressor is built from these three values, so they must
        // be assigned before this line.
        compressor = CompressImageUtil(shortSiteMax, longSiteMax, compressRatio)
        cropImage = jsonObject.optBoolean("cropImage", false)
        //图片大小最大多少M
        imageSize = jsonObject.optInt("maxImageSize", 8)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        //将回调监听清除
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null)
        super.onDestroy()
    }

    //开始上传图片
    override fun upLoadImage(upLoadimagePath: String?, ) {
        showLoadingDialog()

        // Both callbacks are forwarded: progress goes to the loading dialog, and the final code
        // and message go to reportUploadResult.
        UpLoadFileManager.upLoadImage(upLoadimagePath, bucketConfigName, directory, object : IUploadCallBack {
            override fun callBack(errorCode: Int, msg: String) {
                reportUploadResult(upLoadimagePath, errorCode, msg)
            }

            override fun progress(progress: Int) {
                setLoadingProgress(progress)
            }
        }, 100)

    }

    //上报结果
    private fun reportUploadResult(imagePath: String?, errorCode: Int, msg: String) {
        // runOnUiThread puts the dialog, result and finish on the UI thread, whichever thread
        // delivers the upload callback.
        runOnUiThread {
            // Only errorCode 1 counts as success; any other value, including 0, takes the failure
            // branch.
            if (errorCode == 1) {
                dismissLoadingDialog("")
            } else {
                val errorMsg = "上传失败:" + msg
                dismissLoadingDialog(errorMsg)
                val extMap = mutableMapOf<String, Any?>()
                val extJson = JSONObject()
                extJson.put("uploadPath", imagePath ?: "")
                extJson.put("error", "$errorCode:$msg")
                // The JSON with the image path and "code:msg" text is stored under the "ect" key
                // of the event's extra map.
                extMap["ect"] = extJson
                LogHandlerManager.onEventRealTime("upload_failure_module", "upload_failure_option", extMap as Map<String, Any>?)
            }
            val intent = Intent()
            intent.putExtra("OSS_UPLOAD_ERROR_CODE", errorCode)
            intent.putExtra("OSS_UPLOAD_MSG", msg)
            // Success and failure both return 25101, so callers tell them apart by the
            // OSS_UPLOAD_ERROR_CODE extra.
            setResult(25101, intent)
            finish()
        }

    }


}
