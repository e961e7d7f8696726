/*
 * Runs one evaluation session as a state machine on a single thread. onEvent posts every event
 * from the caller, the recorder and the evaluators to the Arbitrator's handler, so events are
 * handled one at a time, in order. exStart builds the encoder, the recorder and one online
 * evaluator, plus OfflineEval when fallback is on; audio then flows into Store's buffers. When
 * recording ends each evaluator is asked for its result. The deciding outcome calls finish, which
 * stops all workers and quits the session's threads, and only then is the final callback made.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.Message;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

import java.util.HashMap;

/**
 * 一次评测会话的仲裁者：启动录音(VoiceSource)、在线评测(OnlineHTTP或OnlinePriv)和离线评测(OfflineEval)，
 * 收集它们的事件，决定给调用者的回调。所有事件都在自己的线程上依次处理，回调也在这个线程上发出。
 * <p>
 * 在线评测优先；在线失败且开启了离线评测时用离线结果；都失败时报在线的错误和离线的错误。
 */
public class Arbitrator {
    static final String TAG = "Arbitrator";

    /**
     * Points to the most recently constructed Arbitrator; each new session overwrites it.
     */
    public static Arbitrator instance;

    /** 20ms的16k16bit单声道PCM，编码的帧长 */
    static final int FRAME_BYTES = 640;
    /** 已编码数据切块的大小，保证一块放得进私有协议的一个包 */
    static final int PASS_THROUGH_CHUNK_BYTES = 640;
    /**
     * 16 kHz times 2 bytes per sample; checkAutoStop uses it to turn seconds into bytes.
     */
    static final int BYTES_PER_SECOND = 16000 * 2;

    public enum ExternalEvents {
        /** 开始会话 */
        exStart,
        /** 调用者结束录音 */
        exStop,
        /** 取消会话 */
        exCancel,
        /** 一块PCM：voiceData, audioSessionId */
        exVoiceData,
        /** 一块已编码的音频：voiceData, audioSessionId */
        exOpusData,
        /** 录音结束：reason */
        exVoiceSourceEnd,
        /** 录音出错：error */
        exVoiceSourceError,
        /** HTTP在线评测结果：result, url */
        exOnlineHttpResult,
        /** HTTP在线评测出错：error */
        exOnlineHttpError,
        /** 私有协议在线评测结果：result, url, online_result_url, dns, port */
        exOnlinePrivResult,
        /** 私有协议在线评测域名解析失败：error, dns, port */
        exOnlinePrivError_dns,
        /** 私有协议在线评测连接失败：error, dns, port */
        exOnlinePrivError_conn,
        /** 私有协议在线评测其它错误：error, dns, port */
        exOnlinePrivError_other,
        /** 离线评测结果：result */
        exOfflineResult,
        /** 离线评测出错：error(OfflineSDKError或SDKError) */
        exOfflineError
    }

    final static int MSG_EVENT = 1;

    private final ISDK sdk;
    private final IOralEvalSDK owner;
    private final OralEvalSDKFactory.StartConfig config;
    private final IOralEvalSDK.ICallback callback;
    private final SessionHandler session;
    private final Handler handler;
    private final String privHost;
    private final int privPort;

    private VoiceSource voiceSource;
    private OnlineHTTP onlineHttp;
    private OnlinePriv onlinePriv;
    private OfflineEval offlineEval;
    private OpusEncoder encoder;

    /**
     * Set by finish. From then on process drops every event, so only one of onStop, onError,
     * onAsyncResult or onCancel reaches the caller.
     */
    private boolean finished = false;
    private boolean started = false;
    private boolean voiceEnded = false;
    private boolean retried = false;
    /**
     * Counts PCM bytes on the PCM path and encoded bytes on the pass-through path; only the PCM
     * path compares it with the auto-stop limit.
     */
    private long recordedBytes = 0;
    private IOralEvalSDK.EndReason endReason = IOralEvalSDK.EndReason.UserAction;

    /**
     * Set when the online evaluation has failed for good. While it is null, offline events only
     * record their outcome and wait.
     */
    private SDKError onlineError;
    private boolean offlineDone = false;
    private String offlineResult;
    private IOralEvalSDK.OfflineSDKError offlineError = IOralEvalSDK.OfflineSDKError.NOERROR;

    /**
     * @param privHost 私有协议服务器，为空时用HTTP评测
     */
    public Arbitrator(ISDK sdk, IOralEvalSDK owner, SessionHandler session,
                      OralEvalSDKFactory.StartConfig config, IOralEvalSDK.ICallback callback,
                      String privHost, int privPort) {
        this.sdk = sdk;
        this.owner = owner;
        this.session = session;
        this.config = config;
        this.callback = callback;
        this.privHost = privHost;
        this.privPort = privPort;
        instance = this;
        handler = sdk.createHandler(getClass().getSimpleName(), new MessageProcessor() {
            @Override
            public void process(Message msg) {
                if (msg.what != MSG_EVENT) {
                    LogBuffer.instance.error(TAG, "unknown msg " + msg.what);
                    return;
                }
                Object[] event = (Object[]) msg.obj;
                ExternalEvents evt = (ExternalEvents) event[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> params = (HashMap<String, Object>) event[1];
                if (finished) {
                    LogBuffer.instance.warn(TAG, "ignore event " + evt + " after session finished");
                    return;
                }
                try {
                    // A null map becomes an empty one so the cases can call get without null
                    // checks. Exceptions are logged and swallowed, so they never escape to the
                    // looper.
                    handle(evt, params == null ? new HashMap<String, Object>() : params);
                } catch (Exception e) {
                    LogBuffer.instance.error(TAG, "handle event " + evt, e);
                }
            }
        });
    }

    /**
     * 可从任意线程调用；事件在仲裁者的线程上处理
     */
    public void onEvent(ExternalEvents evt, HashMap<String, Object> params) {
        handler.obtainMessage(MSG_EVENT, new Object[]{evt, params}).sendToTarget();
    }

    private boolean isChinese() {
        return config.getOralEvalMode() == OralEvalEnum.OnlineCH;
    }

    private void handle(ExternalEvents evt, HashMap<String, Object> params) {
        switch (evt) {
            case exStart:
                LogBuffer.instance.info(TAG, "start session, text:" + config.getOralText());
                // Clears the shared buffers left by an earlier session before this one starts
                // filling them.
                Store.INSTANCE.reset();
                encoder = new OpusEncoder();
                voiceSource = new VoiceSource(sdk, config.getAudioStream(), config.isMp3Audio());
                startOnline();
                // offlineEval stays null when fallback is off; onVoiceData, askResult and
                // onOnlineError all branch on that.
                if (config.is_useOfflineWhenFailedToConnectToServer()) {
                    offlineEval = new OfflineEval(sdk);
                }
                break;

            // This only tells the recorder to stop. The result is requested later, when the
            // recorder reports exVoiceSourceEnd.
            case exStop:
                if (voiceSource != null) {
                    voiceSource.onEvent(VoiceSource.Events.stop, null);
                }
                break;

            // Cancel finishes first, so no evaluator event after it can produce a result.
            case exCancel:
                finish();
                callback.onCancel();
                break;

            case exVoiceData:
                onVoiceData((byte[]) params.get("voiceData"), audioSessionIdOf(params));
                break;

            case exOpusData:
                onOpusData((byte[]) params.get("voiceData"), audioSessionIdOf(params));
                break;

            case exVoiceSourceEnd:
                voiceEnded = true;
                if (params.get("reason") != null) {
                    endReason = (IOralEvalSDK.EndReason) params.get("reason");
                }
                LogBuffer.instance.info(TAG, "voice ended:" + endReason + ", " + recordedBytes + " bytes");
                askResult();
                break;

            // A recorder failure ends the session at once, without trying the offline engine.
            case exVoiceSourceError:
                finish();
                callback.onError(owner, (SDKError) params.get("error"), IOralEvalSDK.OfflineSDKError.NOERROR);
                break;

            case exOnlineHttpResult:
            case exOnlinePrivResult:
                onOnlineResult((String) params.get("result"), (String) params.get("url"),
                        (String) params.get("online_result_url"));
                break;

            case exOnlineHttpError:
            case exOnlinePrivError_dns:
            case exOnlinePrivError_conn:
            case exOnlinePrivError_other:
                onOnlineError((SDKError) params.get("error"));
                break;

            // If the online side has not failed yet, the offline outcome is only stored. An online
            // success still wins, and a later online error delivers the stored outcome through
            // onOnlineError.
            case exOfflineResult:
                if (offlineDone) break;
                offlineDone = true;
                offlineResult = (String) params.get("result");
                if (onlineError != null) {
                    deliverOffline();
                }
                break;

            case exOfflineError:
                if (offlineDone) break;
                offlineDone = true;
                // Any error that is not an OfflineSDKError, such as an SDKError, is reported as
                // UNKNOWN.
                Object error = params.get("error");
                offlineError = error instanceof IOralEvalSDK.OfflineSDKError
                        ? (IOralEvalSDK.OfflineSDKError) error : IOralEvalSDK.OfflineSDKError.UNKNOWN;
                if (onlineError != null) {
                    deliverOffline();
                }
                break;

            default:
                LogBuffer.instance.warn(TAG, "unhandled event:" + evt);
        }
    }

    private static int audioSessionIdOf(HashMap<String, Object> params) {
        Object id = params.get("audioSessionId");
        return id instanceof Integer ? (Integer) id : -1;
    }

    /**
     * Called at start and again on a retry. The private protocol is used whenever a host was
     * given; otherwise HTTP is used.
     */
    private void startOnline() {
        if (privHost != null) {
            onlinePriv = new OnlinePriv(sdk, privHost, privPort, false);
        } else {
            String host = config.getOnline_ip();
            // With no online_ip configured, the pool's default host is used, with ":port" appended
            // only for a port other than 80; for example, port 8080 gives "host:8080".
            if (host == null || host.trim().length() == 0) {
                host = OnlineHostAddressPool.getHost(isChinese());
                int port = OnlineHostAddressPool.getPort(isChinese());
                if (port != 80) {
                    host = host + ":" + port;
                }
            }
            onlineHttp = new OnlineHTTP(sdk, host);
        }
    }

    /** 录音结束后通知各评测者取结果 */
    private void askResult() {
        // Called when recording ends, and again right after a retry if recording had already
        // ended. It asks each evaluator that exists, including offlineEval.
        if (onlineHttp != null) {
            onlineHttp.onEvent(OnlineHTTP.ExternalEvents.eGetResult, null);
        }
        if (onlinePriv != null) {
            onlinePriv.onEvent(OnlinePriv.ExternalEvents.eGetResult, null);
        }
        if (offlineEval != null) {
            offlineEval.onEvent(OfflineEval.ExternalEvents.eGetResult, null);
        }
    }

    private void notifyStarted(int audioSessionId) {
        if (!started) {
            started = true;
            callback.onStart(owner, audioSessionId);
        }
    }

    private void onVoiceData(byte[] pcm, int audioSessionId) {
        if (pcm == null) return;
        notifyStarted(audioSessionId);
        callback.onAudioData(owner, pcm, 0, pcm.length);
        if (config.getVolumeReport()) {
            callback.onVolume(owner, volumeOf(pcm));
        }

        // 每20ms一帧编码，帧前加2字节小端长度
        byte[] frame = new byte[FRAME_BYTES];
        byte[] encoded = new byte[FRAME_BYTES * 2];
        // Only whole 640-byte frames are encoded. A 1000-byte chunk yields one frame; its last 360
        // bytes are not encoded but still count in recordedBytes and go to the offline buffer.
        for (int i = 0; i + FRAME_BYTES <= pcm.length; i += FRAME_BYTES) {
            System.arraycopy(pcm, i, frame, 0, FRAME_BYTES);
            int size = encoder.encode(frame, encoded);
            // A frame that encodes to nothing is skipped, so no empty chunk reaches the buffer or
            // onOpusData.
            if (size <= 0) continue;
            byte[] chunk = new byte[2 + size];
            // For example, size 70 gives the bytes 70, 0, and size 300 (0x012C) gives 44, 1.
            chunk[0] = (byte) (size & 0xFF);
            chunk[1] = (byte) ((size & 0xFF00) >> 8);
            System.arraycopy(encoded, 0, chunk, 2, size);
            Store.INSTANCE.onlineBuffer.add(chunk);
            callback.onOpusData(owner, chunk, 0, chunk.length);
        }
        if (offlineEval != null) {
            Store.INSTANCE.offlineBuffer.add(pcm);
        }
        recordedBytes += pcm.length;
        checkAutoStop();
    }

    private void onOpusData(byte[] data, int audioSessionId) {
        if (data == null) return;
        notifyStarted(audioSessionId);
        // Pass-through data is split into 640-byte pieces, so 1500 bytes become 640, 640 and 220.
        // The caller still gets the data whole in one onOpusData call.
        for (int i = 0; i < data.length; i += PASS_THROUGH_CHUNK_BYTES) {
            int n = Math.min(PASS_THROUGH_CHUNK_BYTES, data.length - i);
            byte[] chunk = new byte[n];
            System.arraycopy(data, i, chunk, 0, n);
            Store.INSTANCE.onlineBuffer.add(chunk);
        }
        callback.onOpusData(owner, data, 0, data.length);
        recordedBytes += data.length;
    }

    /** 录音时长(秒)到了autoStopTimeout就结束录音 */
    private void checkAutoStop() {
        // With an autoStopTimeout of 10, recording stops once recordedBytes reaches 320000, which
        // is 10 s of 16 kHz 16-bit mono; a value of 0 or less turns the check off.
        int autoStopSeconds = config.getAutoStopTimeout();
        if (autoStopSeconds > 0 && !voiceEnded
                && recordedBytes >= (long) autoStopSeconds * BYTES_PER_SECOND) {
            LogBuffer.instance.info(TAG, "auto stop after " + autoStopSeconds + "s");
            // This goes through the recorder like exStop, so the end comes back as
            // exVoiceSourceEnd and then askResult runs.
            voiceSource.onEvent(VoiceSource.Events.stop, null);
        }
    }

    /** 0~100 */
    static int volumeOf(byte[] pcm) {
        int samples = pcm.length / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        // The +1 keeps log10 defined for silence, and dividing by 90 maps about 90 dB, a
        // full-scale signal, to 100. Samples that are all 1000 give about 60 dB and a volume of
        // 66, and silence gives 0.
        double db = 20 * Math.log10(rms + 1);
        int volume = (int) (db * 100 / 90);
        return volume < 0 ? 0 : (volume > 100 ? 100 : volume);
    }

    private void onOnlineResult(String result, String url, String asyncResultUrl) {
        finish();
        // A result equal to ASYNC_RESULT_CODE_KEY means the server evaluates later, so the caller
        // gets the result url instead of a result.
        if (OnlinePriv.Context.ASYNC_RESULT_CODE_KEY.equals(result)) {
            callback.onAsyncResult(owner, asyncResultUrl);
        } else {
            callback.onStop(owner, result, false, url, endReason);
        }
    }

    private void onOnlineError(SDKError error) {
        LogBuffer.instance.warn(TAG, "online error:" + error);
        // Only the first Network error is retried, and only when reTry is set. Other categories
        // and a null error go straight to the fallback logic.
        if (config.isReTry() && !retried && error != null
                && error.category == SDKError.Category.Network) {
            // 重试一次：录到的语音都在Store里，新的连接从头发送
            retried = true;
            quitOnline();
            startOnline();
            if (voiceEnded) {
                askResult();
            }
            return;
        }
        // There are three outcomes: with no offline engine the session ends with this error, a
        // finished offline engine decides now, and a running one is waited for.
        onlineError = error;
        if (offlineEval == null) {
            finish();
            callback.onError(owner, error, IOralEvalSDK.OfflineSDKError.NOERROR);
        } else if (offlineDone) {
            deliverOffline();
        }
        // 否则等离线结果
    }

    /**
     * An offline success needs both a result and NOERROR; otherwise the caller gets the online
     * error together with the offline error.
     */
    private void deliverOffline() {
        finish();
        if (offlineResult != null && offlineError == IOralEvalSDK.OfflineSDKError.NOERROR) {
            callback.onStop(owner, offlineResult, true, null, endReason);
        } else {
            callback.onError(owner, onlineError, offlineError);
        }
    }

    /**
     * Each evaluator is stopped in its own try, so a failure in one still lets the other stop and
     * both fields be cleared.
     */
    private void quitOnline() {
        try {
            if (onlineHttp != null) onlineHttp.onStart();
        } catch (Exception e) {
            LogBuffer.instance.error(TAG, "quit OnlineHTTP", e);
        }
        try {
            if (onlinePriv != null) onlinePriv.onStart();
        } catch (Exception e) {
            LogBuffer.instance.error(TAG, "quit OnlinePriv", e);
        }
        onlineHttp = null;
        onlinePriv = null;
    }

    /**
     * 结束会话：各处理者的onStart()按本SDK的约定让它们停下并释放资源；然后结束线程，
     * 使下一次OralEvalSDKFactory.start开始新的会话。在给调用者回调之前调用。
     */
    private void finish() {
        if (finished) return;
        finished = true;
        try {
            if (voiceSource != null) voiceSource.onStart();
        } catch (Exception e) {
            LogBuffer.instance.error(TAG, "quit VoiceSource", e);
        }
        quitOnline();
        try {
            if (offlineEval != null) offlineEval.onStart();
        } catch (Exception e) {
            LogBuffer.instance.error(TAG, "quit OfflineEval", e);
        }
        if (encoder != null) {
            encoder.release();
        }
        // This quits every thread of the session, including the Arbitrator's own. Quitting does
        // not interrupt the message being handled, so the callback after finish still runs on this
        // thread.
        session.quit();
    }
}
