/*
 * Recording engine that drives an IAudioRecordEngine from YQRecordEngineFactory and turns its
 * events into the base class callbacks. Construction calls init, which makes the engine and sets a
 * default app key. startRecordEngine then copies the fields collected by the base class into
 * engine parameters and starts listening, with this object as the result, real-time and VAD
 * listener. Engine events come back through onRecordBegin, onRecordEnd, onResults, onError,
 * onVolumeChanged and onBufferData. onRecordEnd stamps mVoiceScoreStartTime so that onResults and
 * onError can log how long scoring took, and subclasses override init to change the mode and
 * parameters.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.IAudioRecordEngine;
import com.sybelio.library.engine.IRealTimeResultLisenter;
import com.sybelio.library.engine.IRecordResultListener;
import com.sybelio.library.engine.IVadListener;
import com.sybelio.library.engine.YQRecordEngine;
import com.sybelio.library.engine.YQRecordEngineFactory;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.Constant;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.GsonUtils;

import org.json.JSONObject;

public class AudioRecordSelf extends AbstractAudioRecordEngine implements
		IRecordResultListener, IRealTimeResultLisenter, IVadListener {
	/**
	 * Created in init during construction; every other method here uses it without a null check.
	 */
	protected IAudioRecordEngine mEngine = null;

	public AudioRecordSelf(Activity activity, IEngineCallBack cb) {
		super(activity, cb);
		// init is overridable and runs from the constructor, so a subclass's init runs before that
		// subclass's own constructor body.
		init();
	}

	public AudioRecordSelf(Activity activity, Fragment fragment,
			IEngineCallBack cb) {
		super(activity, fragment, cb);
		init();
	}

	public AudioRecordSelf(Activity activity, IEngineCallBack cb,
			IEngineExtraCallBack extraCallBack) {
		super(activity, cb, extraCallBack);
		init();
	}

	public AudioRecordSelf(Activity activity, Fragment fragment,
			IEngineCallBack cb, IEngineExtraCallBack extraCallBack) {
		super(activity, fragment, cb, extraCallBack);
		init();
	}

	/**
	 * 添加录音ID，方便进行日志上传
	 * 
	 */
	private void addRecordId() {
		// Tags both the TCP and HTTP log JSON with mRecordId so the statistics below can be
		// matched to a recording; any exception, including one from a null log info, is only
		// printed.
		try {
			JSONObject tcpJson = mEngine.getTcpLogInfo().logJson;
			if (tcpJson != null) {
				tcpJson.put("audio_id", mRecordId);
			}
			JSONObject httpJson = mEngine.getHttpLogInfo().logJson;
			if (httpJson != null) {
				httpJson.put("audio_id", mRecordId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化
	 * 
	 */
	protected void init() {
		mEngineMode = "Self";

		// The engine is built from mContext, which must already be set by the base constructor.
		mEngine = YQRecordEngineFactory.createEngine(mContext);

		// Default key; startRecordEngine replaces it when mVoiceRecordFormat carries a non-empty
		// appkey, and subclass init methods may replace it too.
		mEngine.setParameter("voiceAppKey", "YOUR_VOICE_APP_KEY");
	}

	/**
	 * 释放引擎
	 */
	@Override
	public void releaseEngine() {
		mEngine.destroy();
	}

	/**
	 * 录音的开始
	 */
	@Override
	public void onRecordBegin() {
		onCallBackRecordStart("");
	}

	/**
	 * 录音的结束
	 */
	@Override
	public void onRecordEnd() {
		// 录音结束的处理 ，开始计算调用语音评测的时间
		mVoiceScoreStartTime = System.currentTimeMillis();
		onCallBackRecordEnd();
	}

	/**
	 * 录音的错误
	 */
	@Override
	public void onError(int err) {
		// Engine codes are first remapped through sErrorCodeMap. The message is then looked up by
		// the remapped code, or by the raw code when there is no mapping, and a missing message
		// becomes "". Callbacks and statistics receive the remapped code.
		Integer mError = Constant.sErrorCodeMap.get(err);
		String mErrorString = "";

		if (mError != null) {
			err = mError.intValue();
			mErrorString = Constant.sErrorMap.get(err);
			if (Utils.isStringEmpty(mErrorString)) {
				mErrorString = "";
			}
		} else {
			mErrorString = Constant.sErrorMap.get(err);
			if (Utils.isStringEmpty(mErrorString)) {
				mErrorString = "";
			}
		}

		onCallBackRecordError(mErrorString, AudioRecordStatus.RecordError, err);
		// 录音失败
		/******************************** 统计部分 *********************************************/
		long mVoiceRequestTime = System.currentTimeMillis()
				- mVoiceScoreStartTime;
		// The request time just computed counts from the stamp set in onRecordEnd, before the log
		// JSON is tagged with the record id.
		addRecordId();
		JSONObject isHttpSuccess = null;
		// resultInfo is optional; when it is absent the statistics receive null for the HTTP
		// result.
		if (mEngine.getHttpLogInfo().resultInfo != null) {
			isHttpSuccess = mEngine.getHttpLogInfo().resultInfo.buildJSON();
		}

		// A missing reference text is logged as length 0.
		RecordEngineStaticsManager.recordLog(
				"evaluating_failure", mVoiceEngine,
				mVoiceType, err + "", mVoiceRequestTime, mEngine
						.getTcpLogInfo().buildJSON(), mEngine.getHttpLogInfo()
						.buildJSON(), mVoiceText == null ? 0 : mVoiceText
						.length(), recordRecordTime(), isHttpSuccess,
				mEngine.getLocalErrorCode());

		/******************************** 统计部分 *********************************************/
	}

	@Override
	public void onCancel() {
		onCallBackRecordCancel();
	}

	/**
	 * 录音结束
	 */
	@Override
	public void onResults(String jsonStr) {
		// Any failure here, such as jsonStr not being JSON, is only printed: no stop callback
		// fires and no statistics are sent.
		try {

			JSONObject jsonObject = new JSONObject(jsonStr);
			// optString gives "" when voiceURI is absent, so the stop callback still fires, with
			// an empty id.
			String id = jsonObject.optString("voiceURI");

			onCallBackRecordStop("", id, jsonStr, AudioRecordStatus.RecordStop);

			/******************************** 统计部分 *********************************************/
			long mVoiceRequestTime = System.currentTimeMillis()
					- mVoiceScoreStartTime;
			addRecordId();
			JSONObject isHttpSuccess = null;
			if (mEngine.getHttpLogInfo().resultInfo != null) {
				isHttpSuccess = mEngine.getHttpLogInfo().resultInfo.buildJSON();
			}

			RecordEngineStaticsManager
					.recordLog("evaluating_success",
							mVoiceEngine, mVoiceType, id, mVoiceRequestTime,
							mEngine.getTcpLogInfo().buildJSON(), mEngine
									.getHttpLogInfo().buildJSON(),
							mVoiceText == null ? 0 : mVoiceText.length(),
							recordRecordTime(), isHttpSuccess,
							mEngine.getLocalErrorCode());

			/******************************** 统计部分 *********************************************/
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
		onCallBackAudioVolum(volume);
	}

	/**
	 * 用户手动取消录音
	 */
	@Override
	public void onClickRecordCancel() {
		mEngine.cancel();
	}

	/**
	 * pcm 数据回调
	 */
	@Override
	public void onBufferData(byte[] data) {

		try {
			// Data that arrives while not recording is dropped.
			if (mIsRecording) {
				// With outside PCM on and a YQRecordEngine, the data is fed back into the engine
				// and neither the stream nor mCallBack sees it; otherwise it goes to the stream
				// and the PCM callback.
				if (mReocordOutsidecPcm && mEngine instanceof YQRecordEngine) {
					((YQRecordEngine) mEngine).onPcmData(data, 0, data.length);
				} else {
					// 每次把数据写入输出流
					if (mYZSOutputStream != null) {
						mYZSOutputStream.write(data, 0, data.length);
					}

					if (mCallBack != null) {
						mCallBack.pcmCallBack(data, 0, data.length);
					}
				}
			}
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}

	}

	@Override
	protected void startRecordEngine() {

		// Without a network, error -101 is reported and the engine is neither configured nor
		// started.
		if (!NetworkUtils.isNetworkAvailable()) {
			onCallBackRecordError("", AudioRecordStatus.RecordError, -101);// 网络没连接
			return;
		}

		/**
		 * 设置发送服务器的参数
		 */
		mEngine.setParameter("voiceCoefficient", "" + mVocieCoefficient);
		// Every parameter is set before startListening at the end, so the session starts with the
		// values collected by the base class.
		mEngine.setParameter("voiceMode", mMode);
		mEngine.setParameter("voiceType", mVoiceType);
		mEngine.setParameter("voiceEngine", mVoiceEngine);
		mEngine.setParameter("voiceCategoryTpye", mVoiceCategoryType);
		mEngine.setParameter("voiceRecordUserId", mRecordUserId);
		// 只尝试本地
		mEngine.setParameter("notTryHttpScore", String.valueOf(mNotTryHttp));

		// 增加离线录音开关
		mEngine.setParameter("useOfflineEngine", String.valueOf(mUserOffline));
		// 增加离线录音的中间结果处理类型
		if (mOfflineInterResultType != null) {
			mEngine.setParameter("voiceRealOfflineInterResultType",
					String.valueOf(mOfflineInterResultType));
		}

		// 设置是否保存本地录音文件
		mEngine.setParameter("record_save_to_engine", mSaveToEngine);

		// 离线游戏模式
		mEngine.setParameter("voiceRealTimeOfflineForGame",
				String.valueOf(mOfflineForGame));

		// VAD
		if (vadEnable) {
			// VAD is configured only when enabled; otherwise no VAD call is made at all.
			mEngine.setVadEnable(vadEnable, vadOnlyCallback, this);
			mEngine.setVadBeforeMs(vadBeforeMs);
			mEngine.setVadAfterMs(vadAfterMs);
		}

		// An exception anywhere in this block skips the remaining parameters, but recording still
		// starts below.
		try {

			// 扩展信息
			if (mExpandMap != null) {
				String extraJson = GsonUtils.getGsson().toJson(mExpandMap);
				mEngine.setParameter("voiceExpand", extraJson);
			}

			mEngine.setParameter("voiceOutPcm",
					mReocordOutsidecPcm + "");

			if (mVoiceRecordFormat != null) {
				if (!Utils.isStringEmpty(mVoiceRecordFormat.appkey)) {
					mEngine.setParameter("voiceAppKey",
							mVoiceRecordFormat.appkey);
				}
				// Two channels map to "12" and any other count to "16".
				mEngine.setParameter("voiceChannel",
						mVoiceRecordFormat.channels == 2 ? "12" : "16");
				mEngine.setParameter("voiceSample", mVoiceRecordFormat.sampleRate
								+ "");

			}

			// Self and Self_Mix force HTTP-only scoring here; other modes leave that parameter as
			// it was.
			if (mEngineMode == "Self"
					|| mEngineMode == "Self_Mix") {
				mEngine.setParameter("voiceOnlyHttp", "true");
			}

			// 实时识别
			mEngine.setParameter("voiceRealTimeResult",
					mRealTimeResult + "");
			mEngine.setParameter("voiceRealTimeOfflineResult",
					mRealTimeOfflineResult + "");
			mEngine.setParameter(
					"voiceRealTimeResultDuration",
					mRealTimeDuration + "");
			// Real-time results come back to this object, which passes them to
			// mRealTimeResultCallback.
			mEngine.setRealTimeResultLisenter(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		mEngine.startListening(mVoiceText, this);

	}

	@Override
	public void stopRecordEngine() {
		// A positive duration under 500 is cancelled and reported as error -104 instead of being
		// scored; e.g. 300 between start and end cancels, while 0 or 800 stops normally.
		long mDuration = mEndTime - mStartTime;
		if (mDuration > 0 && mDuration < 500) {
			mEngine.cancel();
			onError(-104);
		} else {
			mEngine.stopListening();
		}
	}

	@Override
	public void onRealTimeResult(String result) {
		// 实时返回的
		if (mRealTimeResultCallback != null) {
			mRealTimeResultCallback.onRealTimeResult(result);
		}

	}

	/**
	 * VAD监听的静音状态
	 */
	@Override
	public void onVadStop() {
		// With no VAD listener set, the silence event is dropped.
		if (vadListener != null) {
			vadListener.onVadStop();
		}
	}

}
