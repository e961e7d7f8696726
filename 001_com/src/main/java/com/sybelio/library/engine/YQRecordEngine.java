/*
 * Runs one speech-scoring session at a time. It records audio, encodes it to opus and sends the
 * score request over the voice socket, or by HTTP upload as a fallback, and can also run an
 * offline scorer on the raw PCM. startListening resets the session and opens or reuses the socket,
 * then starts capture through the shared record resource or through a private handler thread that
 * encodes PCM passed to onPcmData. onOpusData keeps a full opus copy for HTTP and streams a
 * backlog to the socket once onTcpSuccess and onVoiceHeaderSuccess have both arrived.
 * onRecordCompleted then cancels, sends the stop request or uploads, and the socket, upload and
 * error callbacks report to the result listener.
 */
package com.sybelio.library.engine;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.Vellavio.voicetool.AudioTool;
import com.sybelio.library.engine.log.HttpLogInfo;
import com.sybelio.library.engine.log.LogErrorResult;
import com.sybelio.library.engine.log.TcpLogInfo;
import com.sybelio.library.engine.record.IYQRecordCallBack;
import com.sybelio.library.engine.record.IYQRecordObserver;
import com.sybelio.library.engine.record.RecordStatusCode;
import com.sybelio.library.engine.record.YQRecordResource;
import com.sybelio.library.engine.socket.OnVoiceSocketLisenter;
import com.sybelio.library.engine.socket.VoiceSocketManager;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.library.engine.voicescore.VoiceScoreFileInfo;
import com.sybelio.library.engine.voicescore.VoiceScoreManager;
import com.sybelio.library.engine.voicescore.YQAudioRecordHttpManager;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The class is its own record callback, observer, upload listener and socket listener, so every
 * callback changes the same session fields. Values given through setParameter are read when
 * startListening builds the request.
 */
public class YQRecordEngine 
	implements IAudioRecordEngine, 
			   IYQRecordCallBack, 
			   IYQRecordObserver, 
			   OnUploadResultLisenter,
			   OnVoiceSocketLisenter{
	/** 音频流格式声音系数 */
	public static final String KEY_VOICE_COEFFICIENT = "voiceCoefficient";
	
	/** 模型 */
	public static final String KEY_VOICE_MODE = "voiceMode";
	
	/** 评测类型 */
	public static final String KEY_VOICE_TYPE = "voiceType";
	
	/**语音评测扩展预留字段**/
	public static final String KEY_VOICE_EXPAND = "voiceExpand";
	
	/** appKey */
	public static final String KEY_VOICE_APP_KEY = "voiceAppKey";
	
	/** 录音采样率 */
	public static final String KEY_VOICE_SAMPLE = "voiceSample";
	/** 录音声道 */
	public static final String KEY_VOICE_CHANNEL = "voiceChannel";
	
	/** 是否只用http上传录音 */
	public static final String KEY_VOICE_ONLY_HTTP = "voiceOnlyHttp";
	
	/** 是否输出pcm数据 */
	public static final String KEY_VOICE_OUT_PCM = "voiceOutPcm";
	
	/** 语音引擎 */
	public static final String KEY_VOICE_ENGINE = "voiceEngine";
	
	/** category type */
	public static final String KEY_VOICE_CATEGORY_TYPE = "voiceCategoryTpye";
	
	/**录音用户id**/
	public static final String KEY_VOICE_RECORD_USER_ID = "voiceRecordUserId";
	
	/**
	 * When true, uploadOpusToServer reports error 33016 instead of uploading the recording by
	 * HTTP.
	 */
	public static final String KEY_NOT_TRY_HTTP_SCORE = "notTryHttpScore";

	/** 是否使用离线评测模块 */
	public static final String KEY_USE_OFFLINE_ENGINE = "useOfflineEngine";

	/** 是否以实时结果模式上传 */
	public static final String KEY_VOICE_REAL_TIME_RESULT = "voiceRealTimeResult";

	/**
	 * Turns on offline intermediate results in decodeOfflinePcm; the game variant below takes
	 * precedence when both are on.
	 */
	public static final String KEY_VOICE_REAL_TIME_OFFLINE_RESULT = "voiceRealTimeOfflineResult";

	/**
	 * Interval in milliseconds between real-time results; setParameter raises any value below 300
	 * to 300.
	 */
	public static final String KEY_VOICE_REAL_TIME_RESULT_DURATION = "voiceRealTimeResultDuration";

	public static final String KEY_VOICE_REAL_TIME_OFFLINE_FOR_GAME = "voiceRealTimeOfflineForGame";

	/**
	 * Passed to scoreFileInfo as its save-voice-engine field.
	 */
	public static final String KEY_RECORD_SAVE_TO_ENGINE = "record_save_to_engine";

	/**
	 * Overrides the intermediate result type that emitOfflineInterResult would otherwise pick from
	 * the voice type.
	 */
	public static final String KEY_VOICE_REAL_OFFLINE_INTER_RESULT_TYPE = "voiceRealOfflineInterResultType";

	public static final String KEY_RECORD_VAD_ONLY_CALLBACK = "record_vad_only_callback";

	/**
	 * Capture goes through this resource when outputPcm is false. Its sample rate and channel
	 * settings also configure the handler-thread encoder in PCM mode.
	 */
	private YQRecordResource recordResource = YQRecordResource.getInstance("opus");
	
	/**
	 * Set by startListening and cleared when capture ends, errors or is cancelled. It blocks a
	 * second startListening and gates PCM batching and offline decoding.
	 */
	private boolean recording = false;
	
	private IRecordResultListener resultListener;
	
	/**
	 * The full opus recording of the session, kept for the HTTP fallback. releaseOpusStream sets
	 * it to null, and onRecordCompleted treats null like an empty recording.
	 */
	protected ByteArrayOutputStream opusStream = null;

    /**
     * Set by onTcpSuccess and cleared on a TCP error or HTTP fallback. It carries over between
     * sessions, so startListening can reuse an open connection.
     */
    private boolean socketConnected = false;
    /**
     * Opus is streamed only when this and socketConnected are both true; each session resets it.
     */
    private boolean headerReceived = false;
    /**
     * Opus not yet sent to the socket. It fills until the header arrives and is then drained on
     * every onOpusData.
     */
    private ByteArrayOutputStream socketOpusStream = null;
	private boolean cancelled = false;
    /**
     * Marks that the stop request went out over the socket. Until onVoiceResult clears it,
     * onTcpError can still fall back to HTTP.
     */
    private boolean stopPending = false;
	private VoiceScoreFileInfo scoreFileInfo = new VoiceScoreFileInfo();
	
	/**
	 * True from startListening until a result, error or cancel arrives.
	 */
	private boolean evaluating = false;
	
	private String recordContent;
	
	private boolean onlyHttp = false;
	
	private String appKey = "YOUR_APP_KEY";

	private boolean outputPcm = false;
	
	private boolean vadEnable = false;
	
	private int vadBefore = 2000;
	
	private int vadAfter = 2000;
	
	private int realTimeResultDuration = 300;
	
	private IVadListener vadListener;
	
	private IRealTimeResultLisenter realTimeResultListener;
	
	private boolean realTimeResult = false;

	private boolean offlineRealTimeResult = false;

	/** 是否离线接口用于游戏的实时语音结果返回，默认否 */
	private boolean offlineRealTimeResultForGame = false;

	/** 是否在vad检测时，停止录音后，只执行回调，不执行后续数据传输的逻辑 */
	private boolean vadOnlyCallback = false;

	/**
	 * Null means the type follows the voice type.
	 */
	private Integer offlineRealTimeInterResultType = null;
	
	/**
	 * True between message 0 and message 2 on the handler thread; data messages outside that
	 * window are dropped.
	 */
	private boolean handlerInitStatus = false;
	
	/**
	 * Started lazily and never quit in this class, so one thread and one handler serve every
	 * PCM-mode session.
	 */
	private HandlerThread opusThread = new HandlerThread("opusThread");
	
	private Handler opusHandler = null;
	
	/**
	 * Collects small PCM chunks until at least pcmBufferSize bytes can be posted to the encoder as
	 * one message.
	 */
	private ByteArrayOutputStream pcmByteOutputStream = new ByteArrayOutputStream();
	
	private String userId = "";
	
	private Context context;
	
	private long startTime = 0;
	
	private long startHttpTime = 0;
	
	private HttpLogInfo httpLogInfo = new HttpLogInfo();
	
	private TcpLogInfo tcpLogInfo = new TcpLogInfo();
	
	/**
	 * Batch threshold in bytes for PCM passed to onPcmData in PCM mode.
	 */
	private int pcmBufferSize = 6400;
	
	private boolean notTryHttpScore = false;

	/** 离线评测错误码，0为没有错误 */
	private int offlineErrorCode = 0;

	private String offlineVersion = "";

	/** 离线评测资源存放路径 */
	private String offlineModelPath = "";

	/** 是否使用离线评测 */
	private boolean useOfflineEngine = false;
	
	/**
	 * Timestamp of the last real-time result request, reset to 0 by startListening. sendOpusBuffer
	 * uses it only without the offline engine and emitOfflineInterResult only with it, so one
	 * session never uses both.
	 */
	private long offlineInterTime = 0L;

	public YQRecordEngine(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void cancel() {
		// onRecordCompleted reads this flag and sends the cancel request instead of the stop
		// request or the upload.
		cancelled = true;
		if(outputPcm){
			if(recording && null != opusHandler){
				opusHandler.removeMessages(0);
				opusHandler.removeMessages(1);
				opusHandler.sendEmptyMessage(2);
			}else{
				// With no recording running, no shutdown message will reach onRecordCompleted, so
				// onCancel is called directly.
				resultListener.onCancel();
			}
			// While recording, message 2 shuts the encoder down and onRecordCompleted then sends
			// the cancel request and onCancel.
			recording = false;
		}else{
			if(null != recordResource){
				// In recorder mode only capture is stopped here; the flag set above decides the
				// outcome once onRecordCompleted runs.
				recordResource.stopRecord();
			}
		}
	}

	@Override
	public void destroy() {
		if(null != recordResource){
			recordResource.reset();
		}
		// Pending init, data and shutdown messages are dropped, so no onRecordCompleted follows;
		// the handler thread itself stays alive.
		if(opusHandler != null){
			opusHandler.removeMessages(0);
			opusHandler.removeMessages(1);
			opusHandler.removeMessages(2);
		}
        VoiceSocketManager.INSTANCE.disconnectServer();

		YQOfflineSDK.getInstance().destory();
	}
	
	@Override
	public HttpLogInfo getHttpLogInfo() {
		return httpLogInfo;
	}

	@Override
	public JSONObject getLocalErrorCode() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// A report is built only for a failed offline engine, for example code -100 with its
			// model path. Every other case, including a JSON failure, returns null.
			if (useOfflineEngine && offlineErrorCode != 0) {
				jsonObject.put("OfflineSpeechErrorCode", offlineErrorCode);
				if (!Utils.isStringEmpty(offlineVersion)) {
					jsonObject.put("OfflineSpeechVersion", offlineVersion);
				}
				jsonObject.put("OfflineSpeechModePath", offlineModelPath);
				return jsonObject;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public TcpLogInfo getTcpLogInfo() {
		return tcpLogInfo;
	}

	@Override
	public boolean isEvisEvaluating() {
		return evaluating;
	}

	@Override
	public void onOpusData(byte[] buffer, int offset, int length) {
		try {
			// Each chunk goes into both buffers: the socket buffer is emptied once sent, and the
			// full buffer is kept for HTTP.
			if(null != socketOpusStream){
				socketOpusStream.write(buffer, offset, length);
			}
			if(null != opusStream){
				opusStream.write(buffer, offset, length);
			}
            // Until the header arrives the chunks stay queued, so the first send after it carries
            // the whole backlog.
            if(socketConnected && headerReceived && null != socketOpusStream){
                byte[] content = socketOpusStream.toByteArray();
                // With online real-time results, sendOpusBuffer decides for each chunk whether to
                // also ask for an intermediate result.
                if (realTimeResult && !useOfflineEngine) {
                    sendOpusBuffer(content);
                } else {
                    VoiceSocketManager.INSTANCE.requestVoiceBuffer(content);
                }
                socketOpusStream.reset();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPcmData(byte[] buffer, int offset, int length) {
		if(outputPcm){
			if(recording){
				// Small chunks are batched. With 2048-byte reads the stream holds 2048, 4096, 6144
				// and then 8192 bytes; 8192 reaches 6400, so it is posted as one message and the
				// stream is reset.
				if(buffer.length > 0 && length < pcmBufferSize){
					pcmByteOutputStream.write(buffer, offset, length);
					if(pcmByteOutputStream.size() >= pcmBufferSize){
						if(null != opusHandler){
							opusHandler.sendMessage(opusHandler.obtainMessage(1, pcmByteOutputStream.toByteArray()));
							pcmByteOutputStream.reset();
						}
					}
				}else if(0 < buffer.length){
					// A chunk of 6400 bytes or more is copied and posted alone, so the message
					// never holds the caller's array.
					byte[] newBuffer = new byte[length];
					System.arraycopy(buffer, offset, newBuffer, 0, length);
					if(null != opusHandler){
						opusHandler.sendMessage(opusHandler.obtainMessage(1, newBuffer));
					}
				}
			}
		}else{
			// pcm数据交给离线评测
			decodeOfflinePcm(buffer, length);

			// In recorder mode the raw PCM also goes to the listener; opus arrives separately
			// through onOpusData.
			if(null != resultListener){
				resultListener.onBufferData(buffer);
			}
		}
	}

	@Override
	public void onRecordBegin() {
		if(null != resultListener){
			resultListener.onRecordBegin();
		}
	}

	@Override
	public void onRecordCompleted() {
		recording = false;

        // The socket backlog is no longer needed. If it is already null, the exception is caught
        // and printed.
        try {
            socketOpusStream.close();
            socketOpusStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

		String offlineResult = "";
		if (useOfflineEngine) {
			try {
				String gopResult;
				if (offlineErrorCode == 0) {
					float coefficient = 1.0F;
					try {
						coefficient = Float.valueOf(scoreFileInfo.getVoiceCoefficient());
					} catch (Exception e) {
						// 系数无效时使用默认值1.0
					}
					// The offline pass is finished only if decoding has not failed. An invalid
					// coefficient falls back to 1.0.
					gopResult = YQOfflineSDK.getInstance().onlineGopFinish(coefficient, false);
				} else {
					gopResult = "";
				}

				JSONObject jsonRes = new JSONObject();
				// -100 marks an empty offline result and -101 a result without Error_Code; both
				// count as failures below.
				int offlineRetCode = -100;
				if (!Utils.isStringEmpty(gopResult)) {
					JSONObject offlineJsonRes = new JSONObject(gopResult);
					offlineRetCode = offlineJsonRes.optInt("Error_Code", -101);
				}

				// The offline outcome becomes JSON such as
				// {"offline_ok":true,"offline_result":{...}} and is sent as the payload of the
				// socket stop request.
				if (offlineRetCode == 0) {
					JSONObject offlineResultJson = new JSONObject(gopResult);
					offlineErrorCode = 0;
					offlineVersion = offlineResultJson.optString("version");

					jsonRes.put("offline_ok", true);
					jsonRes.put("offline_result", offlineResultJson);

					LogHandlerManager.onEventRealTime("OfflineSDK", "offline_success");
				} else {
					//离线评分失败
					offlineErrorCode = offlineRetCode;
					jsonRes.put("offline_ok", false);
					jsonRes.put("real_voice_engine", scoreFileInfo.getVoice_engine());
					Map<String, Object> map = new HashMap<>();
					map.put("etc", YQOfflineSDK.getInstance().getOnfflineLog());
					LogHandlerManager.onEventRealTime("OfflineSDK", "offline_failure",map);
				}
				offlineResult = jsonRes.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A cancelled session tells the server to drop the request and never uploads, whatever was
		// recorded.
		if(cancelled){
			evaluating = false;
			VoiceSocketManager.INSTANCE.requestVoiceCancel();
			if(null != resultListener){
				resultListener.onCancel();
			}
		} else {
			// startTime starts the socket round-trip timing that the TCP log records on result or
			// error.
			startTime = System.currentTimeMillis();
			if(null != opusStream && opusStream.size() > 0){
				// If the socket is ready, the stop request is sent and the engine waits; a later
				// onTcpError still falls back to HTTP while stopPending is set.
				if(socketConnected && headerReceived){
                    stopPending = true;
                    VoiceSocketManager.INSTANCE.requestVoiceStop(offlineResult);
                } else {
					uploadOpusToServer();
				}
			}else{
				// An empty or released recording cancels the server request and reports 33011.
				VoiceSocketManager.INSTANCE.requestVoiceCancel();
				onVoiceError(33011, "opus数据为空");
			}
		}
	}

	@Override
	public void onRecordEnd() {
		if(null != resultListener){
			resultListener.onRecordEnd();
		}
	}

	@Override
	public void onRecordError(final RecordStatusCode statusCode) {
		// The flags are cleared at once; the listener is called later, on the UI thread.
		recording = false;
		evaluating = false;
        VoiceSocketManager.INSTANCE.requestVoiceCancel();
        TaskHelperEx.runUIRunable(new Runnable() {
            @Override
            public void run() {
                if (null != resultListener) {
                    resultListener.onError(statusCode.getStatusCode());
                }
            }
        });
	}

	@Override
	public void onRecordVolume(int volume) {
		if(null != resultListener){
			resultListener.onVolumeChanged(volume);
		}
	}

    @Override
    public void onTcpError(int errorCode, String msg) {
    	// The connection is dropped, so the next startListening connects again.
    	socketConnected = false;
        VoiceSocketManager.INSTANCE.disconnectServer();

		// Only a session whose stop request was already sent is retried here. An earlier TCP error
		// leaves socketConnected false, so onRecordCompleted uploads by HTTP instead.
		if (stopPending) {
			stopPending = false;
			uploadOpusToServer();
		}

        if(startTime > 0){
            tcpLogInfo.requestTime = System.currentTimeMillis() - startTime;
        }
        tcpLogInfo.errorCode = new LogErrorResult(errorCode, msg);
        tcpLogInfo.success = false;
    }

	@Override
	public void onTcpSuccess() {
		socketConnected = true;
		// startListening sets the content before it connects, so this sends the start request for
		// that session with a new request id.
		if(!Utils.isStringEmpty(recordContent)){
			VoiceSocketManager.INSTANCE.requestVoiceStart(
					scoreFileInfo, recordContent, "" + UUID.randomUUID(), "opus", useOfflineEngine);
		}
	}

	@Override
	public void onUploadError(int errorCode, String msg) {
		evaluating = false;
		// When isUseHttp is true, uploadOpusToServer wrote to the nested back log, so the timing
		// and error go there. If the back log is absent, nothing is logged.
		if (!VoiceScoreManager.isUseHttp()) {
			if(startHttpTime > 0){
				httpLogInfo.requestTime = System.currentTimeMillis() - startHttpTime;
			}
			httpLogInfo.errorCode = new LogErrorResult(errorCode, msg);
			httpLogInfo.success = false;
		} else {
			HttpLogInfo backLogInfo = httpLogInfo.httpBackLogInfo;
			if (null != backLogInfo) {
				if(startHttpTime > 0){
					backLogInfo.requestTime = System.currentTimeMillis() - startHttpTime;
				}
				httpLogInfo.httpBackLogInfo.errorCode = new LogErrorResult(errorCode, msg);
				httpLogInfo.httpBackLogInfo.success = false;
			}
		}
		if(null != resultListener){
			resultListener.onError(errorCode);
		}
		releaseOpusStream();
	}

	@Override
	public void onUploadSuccess(String response, String parsedContent) {
		evaluating = false;
		// Chooses between the main and the nested HTTP log in the same way as onUploadError.
		if (!VoiceScoreManager.isUseHttp()) {
			if(startHttpTime > 0){
				httpLogInfo.requestTime = System.currentTimeMillis() - startHttpTime;
			}
			httpLogInfo.success = true;
		} else {
			HttpLogInfo backLogInfo = httpLogInfo.httpBackLogInfo;
			if (null != backLogInfo) {
				if(startHttpTime > 0){
					backLogInfo.requestTime = System.currentTimeMillis() - startHttpTime;
				}
				httpLogInfo.httpBackLogInfo.success = true;
			}
		}
		if(null != resultListener){
			resultListener.onResults(parsedContent);
		}
		releaseOpusStream();
	}

	@Override
	public void onVadStop() {
		if(null != vadListener){
			TaskHelperEx.runUIRunable(new Runnable() {
				
				@Override
				public void run() {
					vadListener.onVadStop();
				}
			});
			
		}
	}

	@Override
	public void onVoiceError(final int errorCode, final String msg) {
		// Releasing the opus buffer here means a later onRecordCompleted finds no data and reports
		// 33011 as well.
		recording = false;
		evaluating = false;
        if(startTime > 0){
            tcpLogInfo.requestTime = System.currentTimeMillis() - startTime;
        }
        tcpLogInfo.errorCode = new LogErrorResult(errorCode, msg);
        tcpLogInfo.success = false;
         TaskHelperEx.runUIRunable(new Runnable() {
             @Override
             public void run() {
                 if(null != resultListener){
                     resultListener.onError(errorCode);
                }
            }
        });
		releaseOpusStream();
	}

	/**
	 * socket 建立成功，允许开始发送opus流
	 */
	@Override
	public void onVoiceHeaderSuccess() {
		headerReceived = true;
	}

	@Override
	public void onVoiceInterResult(String intermediateResults) {
		if(null != realTimeResultListener){
			realTimeResultListener.onRealTimeResult(intermediateResults);
		}
	}

	@Override
	public void onVoiceResult(String response) {
		try {
            if(startTime > 0){
                tcpLogInfo.requestTime = System.currentTimeMillis() - startTime;
            }
            tcpLogInfo.success = true;
			evaluating = false;
			// Clearing stopPending keeps a later TCP error from uploading the same recording again
			// by HTTP.
			stopPending = false;
			releaseOpusStream();
			if(null != resultListener){
				resultListener.onResults(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setParameter(String key, String value) {
		try {
			if(Utils.isStringEquals(KEY_VOICE_COEFFICIENT, key)){
				scoreFileInfo.setVoiceCoefficient(value);
			}else if(Utils.isStringEquals(KEY_VOICE_MODE, key)){
				scoreFileInfo.setModel(value);
			}else if(Utils.isStringEquals(KEY_VOICE_TYPE, key)){
				scoreFileInfo.setVoice_type(value);
			}else if(Utils.isStringEquals(KEY_VOICE_EXPAND, key)){
				scoreFileInfo.setExpand(value);
			}else if(Utils.isStringEquals(KEY_VOICE_APP_KEY, key)){
				appKey = value;
			}else if(Utils.isStringEquals(KEY_VOICE_ENGINE, key)){
				scoreFileInfo.setVoice_engine(value);
			}else if(Utils.isStringEquals(KEY_VOICE_CATEGORY_TYPE, key)){
				scoreFileInfo.setCategory_type(value);
			}else if(Utils.isStringEquals(KEY_VOICE_SAMPLE, key)){
				// A non-numeric value throws here and is caught below, so the previous setting
				// stays.
				recordResource.setSampleRate(Integer.valueOf(value));
			}else if(Utils.isStringEquals(KEY_VOICE_CHANNEL, key)){
				recordResource.setChannel(Integer.valueOf(value));
			}else if(Utils.isStringEquals(KEY_VOICE_ONLY_HTTP, key)){
				onlyHttp = Boolean.valueOf(value);
			}else if(Utils.isStringEquals(KEY_VOICE_OUT_PCM, key)){
				outputPcm = Boolean.valueOf(value);
			}else if(Utils.isStringEquals(KEY_VOICE_RECORD_USER_ID, key)){
				userId = value;
			}else if(Utils.isStringEquals(KEY_NOT_TRY_HTTP_SCORE, key)){
				notTryHttpScore = Boolean.valueOf(value);
			}else if (Utils.isStringEquals(KEY_USE_OFFLINE_ENGINE, key)) {
				useOfflineEngine = Boolean.valueOf(value);
			}else if(Utils.isStringEquals(KEY_VOICE_REAL_TIME_RESULT_DURATION, key)) {
				// For example, "100" becomes 300 and "500" stays 500.
				realTimeResultDuration = Integer.valueOf(value);
				if (realTimeResultDuration < 300) {
					realTimeResultDuration = 300;
				}
			}else if(Utils.isStringEquals(KEY_VOICE_REAL_TIME_RESULT, key)) {
				realTimeResult = Boolean.valueOf(value);
			}else if(Utils.isStringEquals(KEY_VOICE_REAL_TIME_OFFLINE_RESULT, key)) {
				offlineRealTimeResult = Boolean.valueOf(value);
			}else if (Utils.isStringEquals(KEY_VOICE_REAL_TIME_OFFLINE_FOR_GAME, key)) {
			    offlineRealTimeResultForGame = Boolean.valueOf(value);
			}else if (Utils.isStringEquals(KEY_RECORD_SAVE_TO_ENGINE, key)) {
				scoreFileInfo.setSave_voice_engine(value);
			}else if (Utils.isStringEquals(KEY_VOICE_REAL_OFFLINE_INTER_RESULT_TYPE, key)) {
				offlineRealTimeInterResultType = Integer.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after every key. With the offline engine on and a voice type set, each call
		// reinitialises the offline model and overwrites offlineErrorCode.
		loadOfflineModel();
	}
	
	@Override
	public void setRealTimeResultLisenter(IRealTimeResultLisenter lisenter) {
		this.realTimeResultListener = lisenter;
	}

	@Override
	public void setVadAfterMs(int vad) {
		vadAfter = vad;
	}
	
	@Override
	public void setVadBeforeMs(int vad) {
		vadBefore = vad;
	}
	
	@Override
	public void setVadEnable(boolean vadEnable, boolean vadOnlyCallback,IVadListener vadListener) {
		// These values are read at the next startListening, by the record resource or by message 0
		// on the handler thread.
		this.vadEnable = vadEnable;
		this.vadOnlyCallback = vadOnlyCallback;
		this.vadListener = vadListener;
	}
	
	@Override
	public void startListening(String content, IRecordResultListener listener) {
		// Timing and logs are reset even when the call is refused below.
		startTime = 0;
		startHttpTime = 0;
		offlineVersion = "";
		offlineInterTime = 0L;
		httpLogInfo.reset();
		tcpLogInfo.reset();

		// A call made while recording is refused with 33010 if the listener differs, and ignored
		// if it is the same.
		if (recording) {
			if (listener != resultListener) {
				listener.onError(33010);
			}
			return;
		}
		resultListener = listener;
		YQOfflineSDK.getInstance().resetLogRecord();
		// Empty content fails with 33002 before any session state changes.
		if(Utils.isStringEmpty(content)){
			resultListener.onError(33002);
			return;
		}

		recordContent = content;
		cancelled = false;
        headerReceived = false;
        stopPending = false;
		// New buffers for each session; onOpusData writes to both.
		socketOpusStream = new ByteArrayOutputStream();
		opusStream = new ByteArrayOutputStream();
        if (Utils.isStringEmpty(appKey)) {
			appKey = "YOUR_APP_KEY";
		}
		// With onlyHttp the socket is skipped and headerReceived stays false, so onRecordCompleted
		// always uploads by HTTP.
		if(!onlyHttp){
			VoiceSocketManager.INSTANCE.setVoiceSocketLisenter(this);
			VoiceSocketManager.INSTANCE.setAppKey(appKey);
			VoiceSocketManager.INSTANCE.setUserId(userId);
            VoiceSocketManager.INSTANCE.setTcpLogInfo(tcpLogInfo);
			String requestId = "" + UUID.randomUUID();
			// These parameters are only stored in the TCP log; the actual start request is built
			// by requestVoiceStart.
			tcpLogInfo.socketParams = Utils.buildRequestParams(
					scoreFileInfo, content, requestId, "opus", useOfflineEngine);
			if(!socketConnected){
				VoiceSocketManager.INSTANCE.connectServer();
			}else{
                VoiceSocketManager.INSTANCE.requestVoiceStart(
						scoreFileInfo, content, requestId, "opus", useOfflineEngine);
			}
		}

		// Offline initialisation runs only if the model loaded without error. lang is 1 for
		// English and 2 for any other voice type.
		if (useOfflineEngine && offlineErrorCode == 0) {
			int lang = Utils.isStringEquals(scoreFileInfo.getVoice_type(), "english") ? 1 : 2;
			offlineErrorCode = YQOfflineSDK.getInstance().onLineGopInit(recordContent, 0, lang);
		}

		if (!outputPcm) {
			recordResource.setIRecordCallBack(this);
			recordResource.setVadEnable(vadEnable);
			recordResource.setVadBeforeMs(vadBefore);
			recordResource.setVadAfterMs(vadAfter);
			recordResource.startRecord(this);
			recording = true;
		} else {
			// The thread starts once and the handler is built once; later sessions reuse both.
			if(!opusThread.isAlive()){
				opusThread.start();
			}
			if(null == opusHandler){
				opusHandler = new Handler(opusThread.getLooper()){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						// Sets up the native opus encoder, switching to two channels or 44100 Hz
						// only when the record resource uses them. VAD takes vadBefore in seconds,
						// so 2000 ms becomes 2.0.
						case 0:
							com.Vellavio.voicetool.AudioTool.opus_init(0);
							if (recordResource.getChannel() == AudioFormat.CHANNEL_IN_STEREO) {
								com.Vellavio.voicetool.AudioTool.opus_set_chan(2);
							}
							if (recordResource.getSampleRate() == 44100) {
								com.Vellavio.voicetool.AudioTool.opus_set_freq(44100);
							}
							if(vadEnable){
								com.Vellavio.voicetool.AudioTool.vad_init((double)vadBefore/1000.0,0,0);
							}
							if (vadEnable && recordResource.getChannel() == AudioFormat.CHANNEL_IN_STEREO) {
								AudioTool.vad_set_chan(2);
							}
							if (vadEnable && recordResource.getSampleRate() == 44100) {
								AudioTool.vad_set_freq(44100);
							}
							handlerInitStatus = true;
							break;
						case 1:
							Object content = msg.obj;
							if(content instanceof byte[]){
								byte[] buffer = (byte[]) content;
								// Data that arrives before init or after shutdown is skipped.
								if(handlerInitStatus){
									try {
										// Each chunk is processed in order: volume first, then
										// offline decoding, then opus encoding and delivery
										// through onOpusData.
										int volume = Utils.getVolume(buffer, buffer.length);
										onRecordVolume(volume);

										decodeOfflinePcm(buffer, buffer.length);

										byte[] opuss = com.Vellavio.voicetool.AudioTool.encode_pcm(
												buffer, buffer.length);
										onOpusData(opuss, 0, opuss.length);
										if(vadEnable){
											int ret =com.Vellavio.voicetool.AudioTool.vad_cal(buffer, buffer.length);
											if (ret == 2 || ret == 1){// vad检测到静音
												// With vadOnlyCallback the listener is only
												// notified; otherwise stopListening queues message 2
												// from this thread.
												if (vadOnlyCallback) {
													if (null != vadListener) {
														TaskHelperEx.runUIRunable(new Runnable() {
															
															@Override
															public void run() {
																vadListener.onVadStop();
															}
														});
														
													}
												} else {
													stopListening();
												}
												return;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							break;
						case 2:
							// opus结束处理，上传录音到服务器
							handlerInitStatus = false;
							com.Vellavio.voicetool.AudioTool.opus_exit(0);
							if (vadEnable) {
								com.Vellavio.voicetool.AudioTool.vad_exit();
							}
							try {
								// ByteArrayOutputStream.close has no effect, so the reset stream
								// can be used again next session. Any batched PCM under 6400 bytes
								// that was never posted is discarded.
								pcmByteOutputStream.reset();
								pcmByteOutputStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs on the handler thread after the encoder is shut down, so all
							// opus has already reached onOpusData.
							onRecordCompleted();
							break;
						default:
							break;
						}
					}
				};
			}
			// Messages left from an earlier session are removed before init is queued, so message
			// 0 runs first.
			opusHandler.removeMessages(0);
			opusHandler.removeMessages(1);
			opusHandler.removeMessages(2);
			opusHandler.sendEmptyMessage(0);
		}

		// Both modes end here; in recorder mode recording is already true.
		evaluating = true;
		recording = true;
	}

	@Override
	public void stopListening() {
		if(outputPcm){
			if(recording){
				// recording is cleared first so onPcmData stops batching. Queued data messages are
				// removed, so only a chunk already being processed reaches the encoder before
				// message 2.
				recording = false;
				onRecordEnd();
				if(null != opusHandler){
					opusHandler.removeMessages(0);
					opusHandler.removeMessages(1);
					opusHandler.sendEmptyMessage(2);
				}
			}else{
				if(null != resultListener){
					// Stopping when nothing is recording in PCM mode reports 33022.
					resultListener.onError(33022);
				}
			}
		}else{
			if(null != recordResource){
				recordResource.stopRecord();
			}
		}
	}
	
	private void releaseOpusStream(){
		// Also resets the HTTP state in VoiceScoreManager after every result or error.
		try {
			if(null != opusStream){
				opusStream.close();
				opusStream = null;
			}
			VoiceScoreManager.resetHttps();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void uploadOpusToServer(){
		// Socket state is cleared and the connection dropped, because the result now arrives
		// through onUploadSuccess or onUploadError.
		socketConnected = false;
		startHttpTime = System.currentTimeMillis();
        VoiceSocketManager.INSTANCE.disconnectServer();
		// With notTryHttpScore the fallback is refused with 33016, and evaluating is not cleared
		// here.
		if (notTryHttpScore) {
			if(null != resultListener){
				resultListener.onError(33016);
			}
		} else if (null != opusStream) {
			try {
				JSONObject jsonObject = new JSONObject();
				// If the expand field is valid JSON, it keeps its keys and gains "source" set to
				// the app key; invalid JSON is replaced by an object holding only that key.
				if(!Utils.isStringEmpty(scoreFileInfo.getExpand())){
					try {
						jsonObject = new JSONObject(scoreFileInfo.getExpand());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				jsonObject.put("source", appKey);
				scoreFileInfo.setExpand(jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The log target here must match the one onUploadSuccess and onUploadError choose with
			// the same isUseHttp check.
			if (!VoiceScoreManager.isUseHttp()) {
				YQAudioRecordHttpManager.requestOpusToSelfServer(
						context,
						scoreFileInfo,
						opusStream.toByteArray(),
						recordContent,
						this,
						httpLogInfo);
			} else {
				httpLogInfo.httpBackLogInfo = new HttpLogInfo();
				YQAudioRecordHttpManager.requestOpusToSelfServer(
						context,
						scoreFileInfo,
						opusStream.toByteArray(),
						recordContent,
						this,
						httpLogInfo.httpBackLogInfo);
			}
		}
	}

	private void loadOfflineModel() {
		// The path is read from shared preferences on each call and kept for getLocalErrorCode.
		offlineModelPath = SharedPreferencesManager.getString("record_engine", "record_engine_local_model_path_new", "");
		if (useOfflineEngine && !Utils.isStringEmpty(scoreFileInfo.getVoice_type())) {
			int lang = Utils.isStringEquals(scoreFileInfo.getVoice_type(), "english") ? 1 : 2;
			offlineErrorCode = YQOfflineSDK.getInstance().speechEvalGloabalInit(lang, offlineModelPath);
		}
	}

	private void decodeOfflinePcm(byte[] buffer, int length) {
		// After any non-zero decode code, decoding stops and onRecordCompleted skips the finish
		// call.
		if (useOfflineEngine && offlineErrorCode == 0 && recording) {
			offlineErrorCode = YQOfflineSDK.getInstance().onlineGopDecode(buffer, length);

			// The game variant takes precedence when both offline real-time modes are on.
			if (offlineErrorCode == 0 && offlineRealTimeResultForGame) {
				emitOfflineInterResult(true);
			} else if (offlineErrorCode == 0 && offlineRealTimeResult) {
				emitOfflineInterResult(false);
			}
		}
	}

	/**
	 * 发送不需要离线的实时结果
	 */
	private void sendOpusBuffer(byte[] buffer) {
		// With a 300 ms interval, the first chunk is only sent and starts the clock. A chunk 100
		// ms later is sent plainly, and one 320 ms later goes as a stream-result request and
		// restarts the clock.
		if (offlineInterTime <= 0) {
			VoiceSocketManager.INSTANCE.requestVoiceBuffer(buffer);
			offlineInterTime = System.currentTimeMillis();
		} else if ((System.currentTimeMillis() - offlineInterTime) >= realTimeResultDuration) {
			offlineInterTime = System.currentTimeMillis();
			VoiceSocketManager.INSTANCE.requestStreamResult(buffer);
		} else {
			VoiceSocketManager.INSTANCE.requestVoiceBuffer(buffer);
		}
	}

	/**
	 * 发送离线实时语音结果
	 * @param gameRet 为true时使用游戏模式的离线中间结果
	 */
	private void emitOfflineInterResult(boolean gameRet) {
		// The first call only starts the clock, so the first intermediate result comes at least
		// realTimeResultDuration ms after decoding begins.
		if (offlineInterTime <= 0) {
			offlineInterTime = System.currentTimeMillis();
			return;
		}

		if ((System.currentTimeMillis() - offlineInterTime) >= realTimeResultDuration) {
			offlineInterTime = System.currentTimeMillis();

			String interResult;
			if (gameRet) {
				interResult = YQOfflineSDK.getInstance().onlineGopInterResultForGameWrappter();
			} else {
				// Type 0 is used for English and 1 for any other voice type, unless an override
				// was set.
				int type = Utils.isStringEquals(scoreFileInfo.getVoice_type(), "english") ? 0 : 1;

				if (offlineRealTimeInterResultType != null) {
					type = offlineRealTimeInterResultType;
				}

				interResult = YQOfflineSDK.getInstance().onlineGopInterResult(type);
			}

			postIntermediateResult(interResult);
		}
	}

	/**
	 * 将获取到的实时结果回调出去
	 * @param result 实时结果
	 */
	private void postIntermediateResult(final String result) {
		TaskHelperEx.runUIRunable(new Runnable() {
			@Override
			public void run() {
				try {
					// Empty or non-JSON results are dropped; the others gain "intermediate": true
					// and then reach the listener on the UI thread.
					if(!Utils.isStringEmpty(result)){
						JSONObject jsonObject = new JSONObject(result);
						jsonObject.put("intermediate", true);
						if(null != realTimeResultListener){
							realTimeResultListener.onRealTimeResult(jsonObject.toString());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
