/*
 * Runs offline evaluation through the oralEdu engine on a dedicated handler thread, so engine
 * calls execute one at a time in posting order. start, sendVoice, stop and release post messages;
 * the handler starts the engine with the mode, the text and OralEvalSDKFactory.modelPath, feeds it
 * audio chunks, then stops it and stores the result. Return codes from start, recognize and stop
 * pass through handleResultCode, which records any error under KEY_ERROR and re-arms the started
 * flag. Callers read results and errors through the concurrent map returned by getResults.
 */
package com.altemex.edu.oraleval.sdk.sep15.threads;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cn.yunzhisheng.oralEdu;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进行离线评估
 */
public class Offline extends ThreadGetterHandler {
    public static final String THREAD_NAME = "Offline-Thread";
    static final int STATE_START = 0x01;
    static final int STATE_STOP = 0x02;
    static final int STATE_SEND_VOICE = 0x03;
    static final int STATE_RELEASE = 0x04;

    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR = "error";

    /**
     * True means a new session may start: it is set initially and after any error, and cleared
     * once the engine starts without error.
     */
    private boolean started = true;

    ConcurrentHashMap<String, Object> results = new ConcurrentHashMap<String, Object>(3);

    public Offline() {
        super(new AutoStartHandlerThread("offline"));
        this.handlerThread3 = this.getHandlerThread();
    }

    /**
     * sid is handed to the engine as its mode.
     */
    public void start(String sid, String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mode", sid);
        params.put("text", content);
        this.obtainMessage(STATE_START, params).sendToTarget();
    }

    public void sendVoice(List<byte[]> bytes) {
        this.obtainMessage(STATE_SEND_VOICE, bytes).sendToTarget();
    }

    public void stop() {
        this.sendEmptyMessage(STATE_STOP);
    }

    /**
     * Queues STATE_RELEASE and blocks until the thread exits, so messages queued earlier are
     * handled first; afterwards the thread reference is null.
     */
    public void release() {
        this.sendEmptyMessage(STATE_RELEASE);
        try {
            handlerThread3.join();
        } catch (Exception e) {
        }
        handlerThread3 = null;
    }

    private HandlerThread handlerThread3;

    @Override
    public void handleMessage(Message msg) {
        LogBuffer.instance.info(THREAD_NAME, "to handle " + msg.what);
        switch (msg.what) {
            case STATE_START:
                //只有在没有start或者有错误时，才开始录音接口
                if (started) {
                    Map<String, String> params = (Map<String, String>) msg.obj;

                    // Clears the previous error first so that hasError reflects only this attempt.
                    results.remove(KEY_ERROR);
                    int r = oralEdu.start(params.get("mode"), params.get("text"), OralEvalSDKFactory.modelPath);
                    handleResultCode(r);

                    if (!hasError()) {
                        started = false;
                    }


                }
                break;
            case STATE_SEND_VOICE:
                List<byte[]> ll = (List<byte[]>) msg.obj;
                try {
                    if (ll == null) {
                        // A null list is treated as engine return code -4.
                        handleResultCode(-4);
                    } else {
                        for (byte[] bytes : ll) {
                            // Stops at the first chunk whose code maps to an error, leaving the
                            // rest unfed; exceptions are only logged.
                            int r = oralEdu.recognize(bytes, bytes.length);
                            Log.i(THREAD_NAME, "Store.THIS.pcm.packCount():" + "r:" + r);
                            handleResultCode(r);
                            if (hasError()) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogBuffer.instance.exception(THREAD_NAME, "MSG_SEND_VOICE:", e);
                }
                break;


            case STATE_STOP:
                // Skips stopping once an error is recorded; the result is stored only when stop
                // also succeeds.
                if (!hasError()) {
                    int r = oralEdu.stop();
                    handleResultCode(r);

                    if (!hasError()) {
                        results.put(KEY_RESULT, oralEdu.getResult());
                    }
                }
                break;
            case STATE_RELEASE:
                // Stops the engine only while a session is running, then ends the looper, which
                // lets the join in release return.
                this.stopIfStarted();
                this.handlerThread3.quit();
                break;
            default:
                LogBuffer.instance.warn(THREAD_NAME, "unhandled message:" + msg.what);
                break;
        }
    }

    private boolean hasError() {
        return results.containsKey(KEY_ERROR);
    }

    /**
     * Maps a raw engine code to OfflineSDKError; any value other than NOERROR overwrites KEY_ERROR
     * and allows the next start.
     */
    private void handleResultCode(int r) {
        IOralEvalSDK.OfflineSDKError offlineError = oralEdu.toOfflineError(r);
        if (offlineError != IOralEvalSDK.OfflineSDKError.NOERROR) {
            LogBuffer.instance.error(THREAD_NAME, "offline error :" + offlineError);
            this.results.put(KEY_ERROR, offlineError);

            started = true;
        }
    }

    private void stopIfStarted() {
        if (!started) {
            oralEdu.stop();
        }
    }

    public Map<String, Object> getResults() {
        return this.results;
    }
}
