/*
 * Collects app log directories and uploads them as one password-protected zip. The singleton's
 * init gathers the crash, behaviour, file-logger and cache directories into logFiles. It also
 * builds the archive password from the user or device key and registers a FileLogger with
 * YrLogger. startLogCollect and stopLogCollect switch that logger and LogCallBackInit together.
 * uploadLog2OSS compresses the existing directories on the IO dispatcher, then hands the zip to
 * CommonAliUploadNewManager and reports progress and outcome through the caller's callback on the
 * main thread.
 */
package com.sybelio.library.callbacklog

import android.os.Environment

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.config.YrConfig
import com.sybelio.download.CacheManager
import com.sybelio.library.zipfile.CompressToolManager
import com.sybelio.logger.FileLogger
import com.sybelio.logger.YrLogger
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DateUtil
import com.sybelio.utils.FileUtils
import com.sybelio.utils.NativeUtil
import com.sybelio.utils.SharedPreferencesManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

object LogCallBackManager {


    private const val LOG_TYPE="log"
    private const val MOBILE_LOG_TYPE="mobile-log"
    private const val DATE_FORMAT = "yyyyMMdd"

    private val logger: FileLogger
    /**
     * Holds the directories that uploadLog2OSS packs; because it is a Set, adding the same File
     * twice keeps one entry.
     */
    private val logFiles: MutableSet<File> = mutableSetOf()

    // password for the compressed log archive
    private  var PASSWORD = ""
    /**
     * Used in both the archive password and the remote file name; init replaces it with the stored
     * login user id, or with the device id when that id is empty.
     */
    private var key="1234"

    init {
        // Any failure here is only printed, so key keeps whatever value it had reached and later
        // directories are not added, but the password and logger below are still set up.
        try {
            val key1 = SharedPreferencesManager
                .getString("shared_preferences_set", "login_user_id", "")
            key = key1
            if (key.isEmpty()) {
                key = DeviceInfoManager.getDeviceInfo().deviceId
            }
            val tmpCrashPath = File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getCrashLogPath())
            val tmpBehaviorPath = File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getBehaviourLogPath())
            val tmpFileLoggerPath = File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getFileLoggerPath())
            val externalDir = CacheManager.getInstance().cacheDirectory
            addCallBackLogFile(tmpCrashPath)
            addCallBackLogFile(tmpBehaviorPath)
            addCallBackLogFile(tmpFileLoggerPath)
            addCallBackLogFile(externalDir)
            val  internalCache = FileUtils.getInternalCacheDir(ContextProvider.getApplicationContext())
            addCallBackLogFile(internalCache)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        PASSWORD="yq" + key + "yq"
        val fileLoggerPath = YrConfig.getFileLoggerPath()
        // Created after the try block, so the logger exists even when the key lookup or directory
        // setup failed.
        logger = FileLogger(fileLoggerPath)
        YrLogger.registerLogger(logger)
    }

    fun addCallBackLogFile(dir: File){
        logFiles.add(dir)
    }




    fun startLogCollect(){
        logger.isEnable = true
        LogCallBackInit.switchLogCollect(true)
    }

    fun stopLogCollect(){
        // Flushes pending output while the file logger is still enabled, so buffered lines are
        // written before it is switched off.
        YrLogger.flush(null)
        logger.isEnable = false
        LogCallBackInit.switchLogCollect(false)
    }



    fun uploadLog2OSS(callback: ILogCallBackUploacInfoInterface) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.callback("正在压缩文件,时间稍长,请稍后...")
            // Compression runs on the IO dispatcher and the coroutine resumes on Main with the
            // path; every existing entry is compressed into the same zip path, and missing
            // directories are skipped.
            val zipFilePath:String = withContext(Dispatchers.IO) {
                    val zipFilePath =
                        CacheManager.getInstance().cacheDirectory.toString() + "/../" + System.currentTimeMillis() + ".zip"
                    logFiles.forEach {
                        if (it.exists()) {
                            CompressToolManager.compressFileWithSecret(
                                it.absolutePath,
                                zipFilePath,
                                PASSWORD
                            )
                        }
                    }
                    return@withContext zipFilePath
            }
            callback.callback( "压缩完毕,正在上传,请稍后...")

            // Example: with app key A and key 42, the remote name is today's date as yyyyMMdd, a
            // slash, then A_42.zip.
            val ossFilePath = "${DateUtil.getStringToday(
                DATE_FORMAT
            )}/${BaseAppInfoConfig.getAppKey()}_${key}.zip"

            // The upload id is the MD5 of the local path, which differs on each call because the
            // path holds a timestamp.
            CommonAliUploadNewManager.getInstance().currentId =
                NativeUtil.md5(zipFilePath)
            CommonAliUploadNewManager.getInstance().initUploadParams(
                zipFilePath,
                LOG_TYPE
            )
            CommonAliUploadNewManager.getInstance().setUploadFileName(ossFilePath)
            // The params, file name and listener are all set before requestAliUploadParams is
            // called below, so they are in place when it starts.
            CommonAliUploadNewManager.getInstance().setAliCallBackListener(object :
                CommonAliUploadNewManager.AliCallbackListener {
                override fun requestError(errorCode: Int, errorMessage: String?) {
                    // Switches to Main before calling back; on failure the zip is kept and the
                    // event reports s0 as false.
                    GlobalScope.launch(Dispatchers.Main) {
                        callback.callback("上传失败" + errorCode + "===" + errorMessage)
                        try {
                            val eventMap = mutableMapOf<String, Any>()
                            val useExtendsJson = JSONObject()
                            useExtendsJson.put(
                                "s0",
                                "false"
                            )
                            eventMap["etc"] = useExtendsJson
                            LogHandlerManager.onEventRealTime("app_log", "app_log", eventMap)
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                }

                override fun requestOnProgress(progress: Int) {
                    GlobalScope.launch(Dispatchers.Main) {
                        callback.callback("上传中(" + progress + "%)")
                    }
                }

                override fun requestSuccess(objectName: String?, url: String?) {
                    GlobalScope.launch(Dispatchers.Main) {
                        callback.callback("上传完成！！！")
                        try {
                            val eventMap = mutableMapOf<String, Any>()
                            val useExtendsJson = JSONObject()
                            // On success the event carries the returned url as s0.
                            useExtendsJson.put("s0", url)
                            eventMap["etc"] = useExtendsJson
                            LogHandlerManager.onEventRealTime("app_log", "app_log", eventMap)
                            // Deleted only after the event is sent; if sending throws, the zip
                            // stays on disk.
                            FileUtils.forceDelete(File(zipFilePath))
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                }

            })
            // Requests upload parameters with the mobile-log type, while initUploadParams above
            // used the log type.
            CommonAliUploadNewManager.getInstance().requestAliUploadParams(
                MOBILE_LOG_TYPE
            )
        }
    }

}
