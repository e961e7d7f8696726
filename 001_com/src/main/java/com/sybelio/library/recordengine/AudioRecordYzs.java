/*
 * Adapts the oral evaluation SDK to the app's recording-engine base class. startRecord builds a
 * start configuration from the evaluation text, recordMode, duration and session id, then starts
 * the SDK with this object as its callback. The SDK callbacks relay audio bytes, start, volume,
 * error and final results to the base class's notify methods and listeners. cancelRecord,
 * stopRecord and releaseRecord act on the SDK handle that startRecord stores.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.Utils;

public class AudioRecordYzs extends AbstractAudioRecordEngine implements IOralEvalSDK.ICallback {
	private IOralEvalSDK sdk;
	private static final boolean DEBUG = false;
	private long recordStartTime = 0;
	private long recordStopTime = 0;

	/**
	 * 录音引擎构造
	 */
	public AudioRecordYzs(Activity activity, Fragment parent,
			IEngineCallBack callback) {
		super(activity, parent, callback);
		engineName = "Altemex";
	}
	
	public AudioRecordYzs(Activity activity, IEngineCallBack callback) {
		super(activity, callback);
		engineName = "Altemex";
	}
	
	
	@Override
	public void onAudioData(IOralEvalSDK oralEvalSDK, byte[] data, int offset, int lenght) {
	    try{
	      if(audioOutputStream!=null){
	          audioOutputStream.write(data, offset, lenght);
	      }
	      if(audioDataListener!=null){
	          audioDataListener.onAudioData(data, offset, lenght);
	      }
	    }catch(OutOfMemoryError e){
	      e.printStackTrace();
	      // 内存溢出上传
	      RecordEngineStaticsManager.onEvent("recording_component", "op_record_memory_error");
	    }
	}

	@Override
	public void onOpusData(IOralEvalSDK oralEvalSDK, byte[] data, int offset, int lenght) {
	}
	
	@Override
	public void onAsyncResult(IOralEvalSDK iOralEvalSDK, String s) {
	}

	@Override
	public void onCancel() {
		notifyCancel();
	}
	
	@Override
	
	public void onStart(IOralEvalSDK iOralEvalSDK, int sessionResult) {
	    notifyStart("");
	}

	@Override
	
	public void onError(IOralEvalSDK iOralEvalSDK, SDKError sdkError,IOralEvalSDK.OfflineSDKError offlineSDKError) {
    // Only the SDK error number is passed on; the offline error argument is ignored.
    notifyStatus("录音打分失败!", AudioRecordStatus.RecordError, sdkError.errno);
	}
	

	@Override
	public void onStop(IOralEvalSDK iOralEvalSDK, String ratResult,
			boolean stopOpus, String resultText,
			IOralEvalSDK.EndReason endReason) {
		notifyResult("", resultText, ratResult, AudioRecordStatus.RecordStop);
		recordStopTime = System.currentTimeMillis();
		// The language label follows the same recordMode test as startRecord, so "chinese" reports
		// CHINESE and any other mode ENGLISH.
		RecordEngineStaticsManager.onEventInfo("m_sBTtoJFw", "recording_type", "stream_recording", String.valueOf(recordStopTime - recordStartTime), Utils.isStringEquals(recordMode, "chinese") ? "CHINESE" : "ENGLISH");
	}

	@Override
	
	public void onVolume(IOralEvalSDK iOralEvalSDK, int timedOutResult) {
		notifyVolume(timedOutResult);
	}

	@Override
	public void startRecord() {
	    try{
	    	OralEvalSDKFactory.StartConfig config = new OralEvalSDKFactory.StartConfig(evalText);
	    	// The proxy host is set only when a custom server is in use and the proxy switch is
	    	// on.
	    	if(AudioRecordManager.useCustomServer()){
	    		if(NetConnSwitchManager.getInstance().isUseProxy()){
		    		config.setHost_ip(NetConnManHelper.proxyLocalHost() + ":"+NetConnManHelper.proxyLocalPort());
		    	}
	    		config.setOnline_ip("score.example");
	    	}
	    	// Any recordMode other than "chinese", including null, selects the English online
	    	// engine.
	    	if (Utils.isStringEquals(recordMode, "chinese")) {
	    	    config.setOralEvalMode(OralEvalEnum.OnlineCH);//设置引擎类型为在线中文评测 Engine Type
	    	} else {
	    		config.setOralEvalMode(OralEvalEnum.OnlineUS);//设置引擎类型为在线英文评测 Engine Type
	    	}
	    	config.setAutoStopTimeout(recordDuration);//设置录音时长
	    	// Sets the first-word wait to 1500 milliseconds.
	    	config.setVadBeforeMs(1500);//设置首字等待时间
	    	config.setUid(sessionId);//自定义Session Id
	    	sdk = OralEvalSDKFactory.start(activity,config,this);
	    }catch(IllegalArgumentException e){
	    	notifyStatus("", AudioRecordStatus.RecordError, -3004);
	    }catch(Exception e){
	    	notifyStatus("", AudioRecordStatus.RecordError, -201);
	    	RecordEngineStaticsManager.onEvent("recording_component", "op_record_error", e.toString());
	    }
	}

	@Override
	
	public void cancelRecord() {
	    // The handle is kept after cancelling, so stopRecord or releaseRecord can still reach it.
	    if(sdk!=null){
	        sdk.cancel();
	    }
	}

	@Override
	
	public void stopRecord() {
	    if(sdk!=null){
	        sdk.stop();
	        // Clearing the handle makes later stop, cancel or release calls do nothing until
	        // startRecord runs again.
	        sdk=null;
	        recordStartTime = System.currentTimeMillis();
	    }
	}

	@Override
	public void pauseRecord() {
	}

	@Override
	
	public void releaseRecord() {
	    if(sdk!=null){
	        // Drops the handle without calling stop or cancel on the SDK.
	        sdk=null;
	    }
	}
}
