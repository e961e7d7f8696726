/*
 * Starts a recording or selection screen from a JSON request and turns the returned result into
 * callbacks. takeVideo parses the options into the upload fields, then launches a screen with
 * request code 3001. The host must forward its onActivityResult here, where a
 * VideoLocalCallBackBean is built from the intent extras. When needUpload is true, the file goes
 * through the shared CommonAliUploadNewManager singleton, whose listener shows progress in the
 * loading dialog and ends with a VideoUploadCallBackBean. Otherwise only the local bean is passed
 * back. Fields set by takeVideo remain for the next result, so takeVideo has to run before the
 * matching onActivityResult.
 */
package com.sybelio.library.takevideo.bridge

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.YQTakeVideoActivity
import com.sybelio.library.takevideo.YQVideoSelectActivity
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.videoslimmer.FileUtil
import com.sybelio.library.takevideo.videoslimmer.UrlUtil
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.Utils
import org.json.JSONObject
import java.io.File

class TakeVideoBridge(activity: Activity? = null, private val fragment: Fragment? = null, private val callback: ITakeVideoBridgeCallback?) : ITakeVideoBridgeInterface {

    /**
     * Falls back to the fragment's host activity. If both are null, takeVideo does nothing and the
     * upload listener skips its UI work.
     */
    private val activity: Activity? = activity ?: fragment?.activity

    /**
     * These defaults apply until takeVideo runs. Each call with a non-empty JSON resets any
     * missing key back to the same default values.
     */
    private var needUpload = true
    private var uploadBucket = "homework"
    private var uploadPath = "video"

    /**
     * Shows the dialog and keys the upload by the MD5 of the path. It registers the listener on
     * the singleton before requesting upload parameters for the current bucket.
     */
    private fun uploadVideo(filePath: String, localBean: VideoLocalCallBackBean) {
        loadingDialog.show()
        CommonAliUploadNewManager.getInstance().setCurrentId(Utils.md5(filePath))
        CommonAliUploadNewManager.getInstance().initUploadParams(filePath, uploadPath)
        val listener = object : CommonAliUploadNewManager.AliCallbackListener {
            override fun requestError(code: Int, message: String) {
                // Every listener callback is moved to the UI thread and dropped once the activity
                // is finishing, so a closing screen's dialog and callback are not touched.
                activity?.runOnUiThread {
                    if (activity?.isFinishing == true) return@runOnUiThread
                    loadingDialog.dismiss()
                    // Status 3 reports failure; it carries the manager's message and no URL.
                    val uploadCallBackBean = VideoUploadCallBackBean(3, null, message)
                    callback?.videoBridgeCallback(localBean, uploadCallBackBean)
                }
            }

            override fun requestOnProgress(percent: Int) {
                activity?.runOnUiThread {
                    if (activity?.isFinishing == true) return@runOnUiThread
                    // For example, percent 45 shows "文件上传 45%".
                    loadingDialog.setLoadingText("文件上传 $percent%")
                }
            }

            override fun requestSuccess(message: String, url: String) {
                activity?.runOnUiThread {
                    if (activity?.isFinishing == true) return@runOnUiThread
                    loadingDialog.dismiss()
                    // Restores the initial text after the progress updates, so the next upload
                    // starts with the default message.
                    loadingDialog.setLoadingText("文件上传中...")
                    // Status 2 reports success, and the URL is passed both as the data and as the
                    // fourth argument.
                    val uploadCallBackBean = VideoUploadCallBackBean(2, url, "上传成功", url)
                    callback?.videoBridgeCallback(localBean, uploadCallBackBean)
                    //删除剩余文件
                    val cacheDirectory = CacheManager.getInstance().cacheDirectory
                    // Rebuilds the cached copy's location from the source path's file name and
                    // suffix under the download cache directory. The copy is deleted only if it
                    // exists.
                    val cacheLocation = cacheDirectory.absolutePath + "/" + UrlUtil.getFileName(filePath) + "." + UrlUtil.getSuffix(filePath)
                    if (File(cacheLocation).exists()) {
                        FileUtil.delete(cacheLocation)
                    }
                }
            }

        }
        // The listener must be set before the parameter request that starts the upload flow.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(listener)
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(uploadBucket)
    }

    /**
     * Created on first use, so a bridge that never uploads never builds the dialog. A non-null
     * activity is needed at that point.
     */
    private val loadingDialog: TakeVideoLoadingDialog by lazy {
        TakeVideoLoadingDialog(activity!!, "文件上传中...")
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result with request code 3001, which both launch paths in takeVideo
        // use, is handled. Cancelled or other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            if (data == null) return
            val path = data.getStringExtra("record_video_path")
            val duration = data.getLongExtra("record_video_duration", 0)
            val cover = data.getStringExtra("record_video_conver")
            // Missing extras become empty strings and a duration of 0, so a bean is always built
            // once data is present.
            val localBean = VideoLocalCallBackBean(path ?: "", cover ?: "", duration)
            if (needUpload) { //是否直接上传
                uploadVideo(path ?: "", localBean)
            } else {
                callback?.videoBridgeCallback(localBean)
            }
        }
    }


    override fun takeVideo(json: String) {
        // Runs on the UI thread because it starts activities. A null activity skips the whole
        // request.
        activity?.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            try {
                // An empty string launches nothing and leaves the upload settings unchanged.
                if (json.isNotEmpty()) {
                    val jsonObj = JSONObject(json)
                    val type = jsonObj.optString("type")
                    // maxTime defaults to 300 and maxSize defaults to 150. Both are passed
                    // unchanged to whichever screen is launched.
                    val maxTime = jsonObj.optLong("maxTime", 300)
                    val maxSize = jsonObj.optLong("maxSize", 150)
                    needUpload = jsonObj.optBoolean("needUpload", true)
                    uploadBucket = jsonObj.optString("bucket", "homework")
                    uploadPath = jsonObj.optString("bucketPath", "video")
                    // Any other type, including a missing one, still updates the upload fields but
                    // launches nothing.
                    if (type == "RECORD") {
                        val intent = Intent(activity, YQTakeVideoActivity::class.java)
                        intent.putExtra("record_video_maxduration", maxTime)
                        intent.putExtra("record_video_maxsize", maxSize)
                        // Launching through the fragment routes the result to that fragment's
                        // onActivityResult, which then has to call this bridge's onActivityResult.
                        if (fragment != null && activity is FragmentActivity) {
                            activity.startActivityFromFragment(fragment, intent, 3001)
                        } else {
                            activity.startActivityForResult(intent, 3001)
                        }
                    } else if (type == "SELECT") {
                        val intent = Intent(activity, YQVideoSelectActivity::class.java)
                        intent.putExtra("record_video_maxduration", maxTime)
                        intent.putExtra("record_video_maxsize", maxSize)
                        if (fragment != null && activity is FragmentActivity) {
                            activity.startActivityFromFragment(fragment, intent, 3001)
                        } else {
                            activity.startActivityForResult(intent, 3001)
                        }
                    }
                }
            } catch (e: Exception) {
                // A parse failure or a failed launch is only printed, and the caller gets no
                // callback.
                e.printStackTrace()
            }
        }
    }
}
