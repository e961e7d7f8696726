/*
 * Runs one snapshot at a time on a handler, guarded by a token and a SessionState. snapshotRequest
 * stores the listener, enters PROCESSING and schedules MSG_CAPTURE_EXECUTE after the timeout. A
 * frame passed to addBitmap or addBitmapPath replaces that message with an immediate one.
 * processCapture then writes the frame, reports to the listener and ends in FINISHED.
 * finishCapture is a separate completion path that only reports a file path.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

import android.graphics.Bitmap
import android.os.Message
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler
import com.sybelio.utils.FileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

abstract class RtcCapture {

    var listener: ISnapshotListener? = null;
    /**
     * "-1" means no request is active. Each request sets a timestamp string, and messages that
     * carry any other token are ignored.
     */
    private var token = "-1";

    var saveBitmap: Bitmap? = null;
    var saveBitmapPath: String? = null;
    /**
     * Counts processCapture runs that pass the checks. When a bitmap is written and the count is a
     * multiple of ten, the cache directory is cleared first, as on the 1st, 11th and 21st run.
     */
    var saveBitmapCount: Int = 0


    val handler: RtcCaptureHandler = RtcCaptureHandler(this)

    var state: SessionState = SessionState.NONE

    companion object {
        const val MSG_CAPTURE_EXECUTE = 10001;

        const val MSG_CAPTURE_FINISHED = 10002;

    }

    open fun snapshotRequest(timeoutMs: Long, listener: ISnapshotListener?) {
        // Requests made during PROCESSING or CAPTURE, or after DESTORY, are dropped without
        // calling the new listener.
        if (state == SessionState.NONE || state == SessionState.FINISHED) {
            // A listener left over from an earlier request is told it failed before it is
            // replaced.
            this.listener?.snapshotResult(false, "", null)
            this.listener = listener;
            saveBitmap = null;
            state = SessionState.PROCESSING;
            token = System.currentTimeMillis().toString()
            RtcLog.d("snapshotRequest timeout:${timeoutMs} token:${token}")
            handler.removeMessages(MSG_CAPTURE_EXECUTE)
            // If no frame arrives, this delayed message still runs processCapture, which reports
            // failure when neither a bitmap nor a path is stored.
            handler.sendMessageDelayed(token, MSG_CAPTURE_EXECUTE, timeoutMs)
        }

    }

    /**
     * True only while PROCESSING and before any bitmap or path is stored, so later frames for the
     * same request can be skipped.
     */
    fun validateCapture(): Boolean {
        if (state != SessionState.PROCESSING) {
            return false;
        }
        return saveBitmap == null && saveBitmapPath == null;
    }

    fun addBitmap(bitmap: Bitmap?) {
        RtcLog.d("addBitmap !!!")
        saveBitmap = bitmap;
        takeCapture()
    }

    fun addBitmapPath(bitmapPath: String?) {
        RtcLog.d("addBitmap !!!")
        saveBitmapPath = bitmapPath
        takeCapture()
    }

    /**
     * snapshotRequest and processCapture both reject DESTORY, so no capture starts after this.
     */
    open fun onDestroy() {
        state = SessionState.DESTORY
        handler.removeCallbacksAndMessages()
        cleaSavePath()
    }

    fun takeCapture() {
        // Swapping the delayed message for an immediate one under the same token makes the capture
        // run now, and only once.
        handler.removeMessages(MSG_CAPTURE_EXECUTE)
        handler.sendMessage(token, MSG_CAPTURE_EXECUTE)
    }

    private fun processCapture(tk: String) {

        // Stale messages from an earlier request stop here, and so do messages whose obj was not a
        // String and arrived as "".
        if (tk != token) {
            return
        }

        if (state != SessionState.PROCESSING) {
            return;
        }
        // Resetting the token turns any further message for this request stale.
        token = "-1";
        state = SessionState.CAPTURE
        try {
            RtcLog.d("processCapture token:${tk}")

            var listData: ByteArray? = null;
            // A path given through addBitmapPath skips encoding and is reported as it is, with
            // null bytes.
            if (saveBitmapPath == null && saveBitmap != null) {
                if (saveBitmapCount % 10 == 0) { //每十次的时候清除一次缓存
                    cleaSavePath()
                }
                saveBitmapPath = getSavePath();

                var dest = File(saveBitmapPath);
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                var osPath = FileOutputStream(dest);
                // The file receives PNG data, while the listener's byte array is JPEG-encoded
                // separately.
                saveBitmap?.compress(Bitmap.CompressFormat.PNG, 100, osPath)
                osPath.flush()
                osPath.close()

                var osByte = ByteArrayOutputStream()
                saveBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, osByte)
                listData = osByte.toByteArray();
                osByte.flush()
                osByte.close()
            }
            saveBitmapCount++
            if (saveBitmapPath == null) {
                listener?.snapshotResult(false, "", null)
            } else {
                listener?.snapshotResult(true, saveBitmapPath, listData)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            listener?.snapshotResult(false, "", null)
        }
        listener = null
        if (true == saveBitmap?.isRecycled && state != SessionState.DESTORY) {
            saveBitmap?.recycle()
        }
        saveBitmap = null
        saveBitmapPath = null
        // Listener, bitmap and path are cleared before FINISHED, so the next snapshotRequest
        // starts fresh.
        state = SessionState.FINISHED

    }

    fun finishCapture(data: String) {
        handler.removeMessages(MSG_CAPTURE_FINISHED)
        handler.sendMessage(data, MSG_CAPTURE_FINISHED)
    }

    /**
     * This checks neither token nor state. A pending MSG_CAPTURE_EXECUTE that fires afterwards
     * finds FINISHED and returns.
     */
    private fun finishedCapture(filePath: String?) {
        if (null == filePath || filePath.length == 0) {
            listener?.snapshotResult(false, "", null)
        } else {
            listener?.snapshotResult(true, filePath, null)
        }
        listener = null
        state = SessionState.FINISHED
    }


    fun cleaSavePath() {
        try {
            // Cleanup is skipped while LiveCourseGlxConfig.getActivcity() returns null. Errors are
            // swallowed so the capture continues.
            if(null == LiveCourseGlxConfig.getActivcity()){
                return;
            }
            var path = LiveRoomCacheUtil.getFileRootDir() + "/RTC"
            FileUtils.cleanDirectory(File(path));
        } catch (throwable: Throwable) {
        }
    }

    fun getSavePath(): String {
        var path = LiveRoomCacheUtil.getFileRootDir() + "/RTC"
        var file = File(path);
        if (!file.exists()) {
            file.mkdirs()
        }
        return path + File.separator + System.currentTimeMillis() + ".jpg"
    }


    class RtcCaptureHandler(capture: RtcCapture?) : AbstractThreadWeakReferenceHandler<RtcCapture>(capture, false) {
        override fun handleMessage(msg: Message?, capture: RtcCapture?) {
            when (msg?.what) {
                // A non-String obj becomes "", which never matches a live token and makes
                // finishedCapture report failure.
                MSG_CAPTURE_EXECUTE -> capture?.processCapture(msg.obj as? String ?: "")
                MSG_CAPTURE_FINISHED -> capture?.finishedCapture(msg.obj as? String ?: "")
            }
        }
    }

    /**
     * NONE  初始化
     * PROCESSING 抓拍中
     * CAPTURE 图片抓拍成功，正在写入中
     * FINISHED  图片写入完成
     * DESTORY  等销毁
     */
    enum class SessionState {
        NONE, PROCESSING, CAPTURE, FINISHED, DESTORY
    }


}
