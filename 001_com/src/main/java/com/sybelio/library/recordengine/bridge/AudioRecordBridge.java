/*
 * Adapts a string-parameter recording API to an AudioRecordEngine. Each oral* call parses a JSON
 * parameter string and forwards it to the engine. The engine reports back through the engine
 * callback methods this class implements, which turn each event into a JSON result string via
 * buildReturnJsResult and pass it to the supplied IAudioRecordBridgeCallBack. The mIsRecording
 * flag is shared state: oralStartRecord sets it and rejects a second start while it is set, and
 * the error, stop and cancel paths clear it. The engine is built at construction with an empty
 * type and may be rebuilt on a start that asks for a different engine type.
 */
package com.sybelio.library.recordengine.bridge;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.log.LogErrorResult;
import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.AudioRecordSelf;
import com.sybelio.library.recordengine.IEngineCallBack;
import com.sybelio.library.recordengine.IEngineExtraCallBack;
import com.sybelio.library.recordengine.IRealTimeResultCallBack;
import com.sybelio.library.recordengine.OralRecordBean;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordBridge implements IAudioRecordBrigeInterface, IEngineCallBack,IEngineExtraCallBack,IRealTimeResultCallBack {
	private AudioRecordEngine mEngine;
	private Activity mActivity;
	private Fragment mFragment;
	/**
	 * Guards against overlapping starts. It is cleared by oralCancelRecord, onCallBackRecordError,
	 * onCallBackRecordStop, onCallBackRecordCancel and by a start that throws, but not by
	 * oralStopRecord.
	 */
	private boolean mIsRecording = false;
	private IAudioRecordBridgeCallBack mCallBack;
	/**
	 * Optional; only the two three-argument constructors set it, so onCallBackRecordEnd checks it
	 * for null.
	 */
	private IAudioRecordBridgeExtraCallBack mExtraCallBack;

	public AudioRecordBridge(Activity activity, IAudioRecordBridgeCallBack callBack) {
		mActivity = activity;
		mCallBack = callBack;
		// Built with an empty engine type; oralStartRecord may replace it once the parameters name
		// a voiceEngine.
		mEngine = AudioRecordManager.createAudioRecordEngine(activity, this, this, "");
	}

	public AudioRecordBridge(Activity activity, IAudioRecordBridgeCallBack callBack, IAudioRecordBridgeExtraCallBack extraCallBack) {
		mActivity = activity;
		mCallBack = callBack;
		mExtraCallBack = extraCallBack;
		mEngine = AudioRecordManager.createAudioRecordEngine(activity, this, this, "");
	}

	public AudioRecordBridge(Fragment fragment, IAudioRecordBridgeCallBack callBack) {
		mActivity = fragment.getActivity();
		mFragment = fragment;
		mCallBack = callBack;
		mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, fragment, this, this, "");
	}

	public AudioRecordBridge(Fragment fragment, IAudioRecordBridgeCallBack callBack, IAudioRecordBridgeExtraCallBack extraCallBack) {
		mActivity = fragment.getActivity();
		mFragment = fragment;
		mCallBack = callBack;
		mExtraCallBack = extraCallBack;
		mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, fragment, this, this, "");
	}

	@Override
	public String oralGetLocalRecord(String params) {
		try {
			JSONObject paramsObject = new JSONObject(params);
			String id = paramsObject.optString("id");
			return getLocalPath(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void oralStartRecord(String params) {
		startRecordLog( params);
		if (!mIsRecording) {
			try {
				JSONObject paramsObject = new JSONObject(params);
				// put replaces any errorMap value the caller sent, so the engine always receives
				// false here.
				paramsObject.put("errorMap", false);
				String voiceEngine = paramsObject.optString("voiceEngine");
				// Maps voiceEngine to an engine type: "server" gives "Self", "simple" gives
				// "Simple", any other non-empty value except "normal" gives "Self_YQ", and an
				// empty value or "normal" keeps AudioRecordManager.mRecordTypeSettings. For
				// example, voiceEngine "xyz" selects "Self_YQ".
				String recorType = AudioRecordManager.mRecordTypeSettings;
				if (Utils.isStringEquals(voiceEngine, "server")) {
					recorType = "Self";
				} else if (Utils.isStringEquals(voiceEngine, "simple")){
                    recorType = "Simple";
                } else if (!Utils.isStringEmpty(voiceEngine) && !Utils.isStringEquals(voiceEngine, "normal")){
					recorType = "Self_YQ";
				}
				// Rebuilds the engine when none exists or the current one reports it needs
				// updating for this type, keeping the fragment-aware factory when a fragment was
				// given.
				if (null == mEngine || mEngine.isNeedUpdateEngie(recorType)) {
					if (null != mFragment) {
						mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, mFragment, this, this, recorType);
					} else {
						mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, this, this, recorType);
					}
				}
				// Set before onClickRecordStart so that an error callback fired during the start,
				// which clears the flag, is not overwritten afterwards.
				mIsRecording = true;
				mEngine.onClickRecordStart(paramsObject.toString());
				mEngine.setRealTimeResultCallBack(this);
			} catch (Exception e) {
				mIsRecording = false;
				e.printStackTrace();
			}
		} else {
			// A start while already recording is logged as an evaluating_failure event with code
			// 33010 and the request id, then reported to the caller as a failed score result.
			try {
				OralRecordBean oralRecordBean = GsonUtils.getGsson().fromJson(params, OralRecordBean.class);
				JSONObject logJSONObject = new JSONObject();
				JSONObject paramJSONObject = new JSONObject();
				paramJSONObject.put("audio_id", oralRecordBean.id);
				logJSONObject.put("TcpRequestParam", paramJSONObject);
				logJSONObject.put("TcpIsSuccess", false);
				LogErrorResult logErrorResult = new LogErrorResult(33010,"正在录音中");
				logJSONObject.put("TcpErrorResult", logErrorResult.buildJson());
				RecordEngineStaticsManager.recordLog("evaluating_failure",
						oralRecordBean.voiceEngine, oralRecordBean.voiceType, "33010", 0, logJSONObject, null, 0, null,null,null);
			}catch (Exception e){
				e.printStackTrace();
			}
			// The id is parsed separately so the failure result still carries it even if the bean
			// parsing or logging above threw.
			String requestId = "";
			try {
				requestId = new JSONObject(params).optString("id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mCallBack.onCallBackScoreComplete(buildReturnJsResult(requestId, false, "33010", "正在打分中...", null));
		}
	}

	/**
	 * Logs a start_record info event with the current mIsRecording value and the request id. It
	 * runs before the guard, so the value shows whether this start is about to be rejected. Parse
	 * errors are ignored.
	 */
	private void startRecordLog(String params){
		try {
			JSONObject jsonObject = new JSONObject(params);
			String id = jsonObject.optString("id");
			RecordEngineStaticsManager.onEventInfo("record","start_record"
					,""+ mIsRecording, id);

		} catch (Exception e) {

		}
	}

	@Override
	public void oralStopRecord(String params) {
		if (null != mEngine) {
			mEngine.onClickRecordStop();
		}
	}

	@Override
	public void oralCancelRecord(String params) {
		mIsRecording = false;
		if (null != mEngine) {
			mEngine.onClickRecordCancel();
		}

	}

	@Override
	public void oralStartPlayback(String params) {
		if (null != mEngine) {
			mEngine.onClickStartPlayRecord(params);
		}
	}

	@Override
	public void oralStopPlayback(String localId) {
		if (null != mEngine) {
			if (Utils.isStringEmpty(localId)) {
				mEngine.onClickStopPlayback(false);
			} else {
				mEngine.onClickStopPlayback(true);
			}
		}
	}


	@Override
	public void onCallBackPalyRecordStop(String error) {
		if (mEngine == null) {
			return;
		}
		if (Utils.isStringEmpty(error)) {
			mCallBack.onCallBackPlaybackComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", null));
		} else {
			mCallBack.onCallBackPlaybackComplete(buildReturnJsResult(mEngine.getRecordId(), false, error + "", "", null));
		}
	}

	@Override
	public void onCallBackRecordError(String errorMsg, AudioRecordStatus status, int errorCode) {
		mIsRecording = false;
		if (mEngine == null) {
			return;
		}
        // These four engine codes count as a missing permission. The caller first gets
        // onCallBackNoRecordPermission with code -105, then, like every other error, a failed
        // score result with the original code and message.
        if (errorCode == -1001 || errorCode == -1003 || errorCode == 30403 || errorCode == 33001) {
			mCallBack.onCallBackNoRecordPermission(
					buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(-105), "", null));
		}
		mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, errorCode + "", errorMsg, null));
	}

	@Override
	public void onCallBackRecordStart(String recordId) {
		mCallBack.onCallBackRecordStart(recordId);
	}

	@Override
	public void onCallBackRecordStop(String localPath, String serverPath, String aiResult, AudioRecordStatus status) {
		mIsRecording = false;
		if (mEngine == null) {
			return;
		}
		switch (status) {
		case RecordStop:
			try {
				JSONObject jsonObject = new JSONObject(aiResult);
				jsonObject.put("url", serverPath);
				jsonObject.put("localUrl", localPath);
				mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", jsonObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the JSON string returned to the caller. result is an empty string when aiResult is
	 * null, and id is added only for a non-empty recordId. For example, ("r1", false, "33010",
	 * msg, null) yields success false, errCode "33010", result "" and id "r1".
	 */
	private static String buildReturnJsResult(String recordId, boolean isSuccess, String errorCode, String errorMsg, JSONObject aiResult) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("success", isSuccess);
			jsonObject.put("errCode", errorCode);
			jsonObject.put("errMsg", errorMsg);
			if (aiResult != null) {
				jsonObject.put("result", aiResult);
			} else {
				jsonObject.put("result", "");
			}
			if (!Utils.isStringEmpty(recordId)) {
				jsonObject.put("id", recordId);
			}
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}

	/**
	 * Stops any recording before releasing the engine.
	 */
	public void release() {
		if (null != mEngine) {
			mEngine.onClickRecordStop();
			mEngine.onClickRecordRelease();
		}
	}

	@Override
	public void onCallBackAudioVolum(int valume) {
		mCallBack.onCallBackAudioVolum(valume);
	}


	@Override
	public void onCallBackRecordCancel() {
		mIsRecording = false;
	}

	@Override
	public void onRealTimeResult(String result) {
		try {
			if(!TextUtils.isEmpty(result)){
				JSONObject jsonObject = new JSONObject(result);
				mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", jsonObject));
			}else{
				mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(30405), "中间结果为空", null));
			}
		} catch (Exception e) {
			mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(30405), "中间结果为非JSON", null));
		}
	}

	public byte[] getBufferByHttpUrl(String url) {
		if (null == mEngine) {
			return null;
		}
		return mEngine.getBufferByHttpUrl(url);
	}

	/**
	 * Returns an empty string without an engine, the same value oralGetLocalRecord returns on
	 * failure.
	 */
	public String getLocalPath(String url) {
		if (null == mEngine) {
			return "";
		}
		return mEngine.getLocalPath(url);
	}

	@Override
	public void onCallBackRecordEnd() {
		if(null != mExtraCallBack){
			mExtraCallBack.onCallBackRecordEnd();
		}
	}

	/**
	 * Forwards the host's permission result to the current engine; nothing happens if there is
	 * none.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (mEngine != null) {
			mEngine.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * External PCM data is passed on only when the current engine is an AudioRecordSelf; for any
	 * other engine the buffer is dropped.
	 */
	public void setOutSidePcmBuffer(byte[] pcmBuffer){
		if (mEngine != null && mEngine instanceof AudioRecordSelf){
			AudioRecordSelf audioRecordSelf = (AudioRecordSelf)mEngine;
			audioRecordSelf.onBufferData(pcmBuffer);
		}
	}
}
