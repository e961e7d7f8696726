/*
 * Uploads images and files through the shared CommonAliUploadNewManager singleton, optionally
 * showing a progress dialog. Input is either a base64 data URL or a local path. A data URL is
 * either re-encoded as a cached JPEG or decoded straight to bytes. A local path is either uploaded
 * as is or first recompressed into a temp file. Every route then sets the upload params, file
 * name, a time-based id and a listener on the singleton, and only then calls
 * requestAliUploadParams. Results reach IUploadCallBack as code 1 with the URL or code 3 with
 * error text. The dialog and showLoading are shared state, so setShowLoading(true) must come
 * before an upload for the dialog to appear.
 */
package com.sybelio.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.download.CacheManager
import com.sybelio.logger.YrLogger
import com.sybelio.upload.interfa.IUploadCallBack
import com.sybelio.upload.view.UpLoadLoadingDialog
import com.sybelio.utils.BitmapUtils
import com.sybelio.utils.FileUtils
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

object UpLoadFileManager {

    /**
     * Holds the dialog currently on screen; every dismissal nulls it, so showLoadingDialog builds
     * a fresh dialog for each upload.
     */
    var mLoading: UpLoadLoadingDialog? = null

    /**
     * Gates showing, progress updates and dismissal of the dialog; showLoadingDialog sets it back
     * to false when no live Activity is passed, so the dialog stays off until setShowLoading(true)
     * is called again.
     */
    private var showLoading = false

    /**
     * Path used by upLoadImage, with no dialog involved; key picks the bucket config, and error
     * text is the message with the code appended, e.g. "timeout" and 500 give "timeout500".
     */
    private fun startAliUpload(
        filePath: String,
        dir: String,
        fileName: String,
        callBack: IUploadCallBack,
        key: String
    ) {
        CommonAliUploadNewManager.getInstance().initUploadParams(filePath, dir)
        CommonAliUploadNewManager.getInstance().setUploadFileName(fileName)
        CommonAliUploadNewManager.getInstance().currentId = System.currentTimeMillis().toString()

        CommonAliUploadNewManager.getInstance()
            .setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
                override fun requestError(
                    errorCode: Int,
                    errorCodeMessage: String
                ) {
                    callBack.callBack(3, "$errorCodeMessage$errorCode")
                }

                override fun requestOnProgress(
                    progress: Int
                ) {
                    callBack.progress(progress)
                }

                override fun requestSuccess(
                    msg: String,
                    url: String
                ) {
                    callBack.callBack(1, url)
                }
            })

        // Called last so the upload starts only after name, id and listener are in place.
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(key)
    }

    /**
     * Does nothing while showLoading is false; otherwise it also drops any queued progress
     * messages so none reaches the handler after dismissal.
     */
    fun dismissLoadingDialog() {
        if (!showLoading) {
            return
        }
        mLoading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        mLoading = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Progress is posted as message 1001 to the main-looper handler, so the dialog is updated on
     * the main thread whichever thread reports progress.
     */
    fun setLoadingProgress(progress: Int) {
        if (!showLoading) {
            return
        }
        val msg = Message()
        msg.what = 1001
        msg.obj = progress
        handler.sendMessage(msg)
    }

    fun setShowLoading(isShowLoading: Boolean) {
        showLoading = isShowLoading
    }

    @SuppressLint("HandlerLeak")
    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> mLoading?.setLoadingPro(msg.obj as Int)
            }
        }
    }

    /**
     * @param imageData     base64 data or local image path
     * @param listener      upload status
     * @param compressRatio compress ratio 0-100
     */
    fun upLoadImage(
        imageData: String?,
        bucketConfigName: String,
        directory: String,
        listener: IUploadCallBack,
        compressRatio: Int
    ) {
        // Empty input shows a toast and reports code 3 before any decoding.
        if (Utils.isStringEmpty(imageData)) {
            YQZYToast.getCustomToast("数据为空").show()
            listener.callBack(3, "imageData is Empty")
            return
        }
        // Case-insensitive prefix check; anything not starting with "data:image" is treated as a
        // local file path.
        if (imageData!!.lowercase(Locale.getDefault())
                .startsWith("data:image")
        ) {
            try {
                // Takes the text after the first "base64" marker; input without it throws an index
                // error, caught below and reported as code 3 with "exception1:".
                val bitmapArray = Base64.decode(imageData.split("base64").toTypedArray()[1],
                    Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                // Re-encodes as JPEG at compressRatio; if the bytes do not decode to a bitmap, a
                // path to an empty file is still returned.
                val filePath = saveBitmapToCache(bitmap, compressRatio)
                val file = File(filePath)
                // An empty path means saveBitmapToCache failed before the file was opened.
                if (!Utils.isStringEmpty(filePath)) {
                    startAliUpload(filePath, directory, file.name, listener, bucketConfigName)
                } else {
                    listener.callBack(3, "$filePath is Empty")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener.callBack(3,
                    "exception1:" + Utils.getMessageInfoFromThrowable(e))
            }
        } else {
            try {
                // Ratio 100 uploads the original file untouched; any other ratio recompresses to
                // JPEG first.
                if (compressRatio == 100) {
                    val file = File(imageData)
                    startAliUpload(imageData, directory, file.name, listener, bucketConfigName)
                } else {
                    // Temp name is the millisecond time plus a dash-free UUID plus ".jpg", which
                    // keeps concurrent compressions from colliding.
                    val outputFilePath =
                        File(
                            CacheManager.getInstance().tmpDirectory,
                            System.currentTimeMillis()
                                .toString() + UUID.randomUUID().toString().replace("-", "")
                                + JPG_SUFFIX
                        ).absolutePath
                    val error = BitmapUtils.compressFile(imageData,
                        outputFilePath,
                        Bitmap.CompressFormat.JPEG,
                        compressRatio)
                    // When compressFile reports both an exception and an error, the original path
                    // is uploaded under the temp file's name; otherwise the compressed output is
                    // uploaded.
                    if (error?.exception != null && error.error != null) {
                        val file = File(outputFilePath)
                        startAliUpload(imageData, directory, file.name, listener, bucketConfigName)
                    } else {
                        val file = File(outputFilePath!!)
                        startAliUpload(outputFilePath, directory, file.name, listener, bucketConfigName)
                    }
                }
            } catch (e: Exception) {
                listener.callBack(3,
                    "exception2:" + Utils.getMessageInfoFromThrowable(e))
            }
        }
    }

    /**
     * 上传文件 - 本地路径
     *
     * @param filePath  本地文件路径
     * @param directory 文件路径
     */
    fun upLoadFile(
        context: Context?,
        filePath: String,
        bucketConfigName: String,
        directory: String,
        callBack: IUploadCallBack
    ) {
        uploadFileInternal(context, filePath, bucketConfigName, directory, callBack, true)
    }

    /**
     * 上传文件 - base64
     *
     * @param imageData base64 文件流
     * @param directory 文件路径
     * @param fileType  文件类型(扩展名)
     */
    fun upLoadFile(
        imageData: String,
        bucketConfigName: String,
        directory: String,
        fileType: String,
        callBack: IUploadCallBack,
        context: Context? = null
    ) {
        // Base64 overload; context defaults to null, and with a null context no dialog is shown
        // and showLoading is turned off.
        uploadFileInternal(context, imageData, bucketConfigName, directory, callBack, false, fileType)
    }

    /**
     * Writes to the cache directory under a millisecond timestamp name, so two saves in the same
     * millisecond share one file. It returns "" if creating or opening the file fails; a failed
     * flush or close still returns the path.
     */
    private fun saveBitmapToCache(bitmap: Bitmap?, compressRatio: Int): String {
        var cacheFile: FileOutputStream
        var fileName: String = ""
        val cacheDirectory = CacheManager.getInstance().cacheDirectory
        try {
            val file = File(cacheDirectory, System.currentTimeMillis().toString() + JPG_SUFFIX)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            cacheFile = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, compressRatio, cacheFile)
            fileName = file.absolutePath
        } catch (e: Exception) {
            return fileName
        }
        try {
            cacheFile.flush()
            cacheFile.close()
        } catch (e: Exception) {
            return fileName
        }
        return fileName
    }

    /**
     * For a local path, params come from the path and the name is "millis_originalName"; for
     * base64, params come from the decoded bytes and the name is "millis.type", e.g. type "pdf"
     * gives "1700000000000.pdf". Empty data only shows a toast and reports nothing to callBack.
     */
    private fun uploadFileInternal(
        context: Context? = null,
        data: String,
        bucketConfigName: String,
        dir: String,
        callBack: IUploadCallBack,
        isLocalPath: Boolean,
        type: String? = null
    ) {
        if (Utils.isStringEmpty(data)) {
            YQZYToast.getCustomToast("数据为空").show()
            return
        }
        // The dialog is shown before decoding, so a decode failure below closes it again.
        showLoadingDialog(context)
        val fileName = if (isLocalPath) {
            CommonAliUploadNewManager.getInstance()
                .initUploadParams(data, dir)
            System.currentTimeMillis().toString() + "_" + FileUtils.getFileName(data)
        } else {
            // Unlike upLoadImage, this splits on "base64," including the comma. Input without it
            // reports failure code 3.
            val bitmapArray = try {
                // Input without "base64," throws here and is reported as code 3 with
                // "exception3:".
                Base64.decode(data.split("base64,").toTypedArray()[1],
                    Base64.DEFAULT)
            } catch (e: Exception) {
                dismissLoadingDialog()
                callBack.callBack(3,
                    "exception3:" + Utils.getMessageInfoFromThrowable(e))
                return
            }

            CommonAliUploadNewManager.getInstance()
                .initUploadParams(bitmapArray, dir)
            System.currentTimeMillis().toString() + "." + type
        }
        CommonAliUploadNewManager.getInstance()
            .setUploadFileName(fileName)
        CommonAliUploadNewManager.getInstance().currentId = System.currentTimeMillis().toString()
        CommonAliUploadNewManager.getInstance()
            .setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
                override fun requestError(
                    errorCode: Int,
                    errorCodeMessage: String
                ) {
                    // Unlike startAliUpload, only the message is passed on, without the error
                    // code; the dialog is closed on failure as on success.
                    callBack.callBack(3, errorCodeMessage)
                    dismissLoadingDialog()
                }

                override fun requestOnProgress(
                    progress: Int
                ) {
                    // The generated file name serves as the log tag, so progress lines of
                    // different uploads can be told apart.
                    YrLogger.d(fileName, progress.toString())
                    callBack.progress(progress)
                    setLoadingProgress(progress)
                }

                override fun requestSuccess(
                    msg: String,
                    url: String
                ) {
                    callBack.callBack(1, url)
                    dismissLoadingDialog()
                }
            })

        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketConfigName)
    }

    /**
     * Shows the dialog only for a non-finishing Activity; any other context switches showLoading
     * off until setShowLoading(true) is called again.
     */
    private fun showLoadingDialog(context: Context?) {
        if (!showLoading) {
            return
        }
        if (context is Activity) {
            if (!(context as Activity).isFinishing) {
                // Closes and nulls any earlier dialog, so the check below always builds a new one
                // bound to this Activity.
                dismissLoadingDialog()
                // A new dialog is built for this Activity, since dismissing releases the previous one.
                if (mLoading == null) {
                    mLoading =
                        UpLoadLoadingDialog.Builder(context).setCancelable(false).setMessage("正在上传...")
                            .create()
                }
                // Resets the bar to 0 before showing, so a new upload never starts from an old
                // percentage.
                mLoading!!.setLoadingPro(0)
                val activity = context as Activity
                if (!activity.isFinishing) {
                    mLoading!!.show()
                }
            } else {
                showLoading = false
            }
        } else {
            showLoading = false
        }
    }
}
