/*
 * Variant of AudioRecordSelf that labels its mode "Self_AI", sets its own app key after the
 * parent's init, and fills in "yiqi" as the voice engine when a recording starts without one.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.utils.Utils;

public class AudioRecordSelfAI extends AudioRecordSelf {

	public AudioRecordSelfAI(Activity activity, IEngineCallBack cb) {
		super(activity, cb);
	}

	public AudioRecordSelfAI(Activity activity, Fragment fragment,
			IEngineCallBack cb) {
		super(activity, fragment, cb);
	}

	public AudioRecordSelfAI(Activity activity, IEngineCallBack cb,
			IEngineExtraCallBack extraCallBack) {
		super(activity, cb, extraCallBack);
	}

	public AudioRecordSelfAI(Activity activity, Fragment fragment,
			IEngineCallBack cb, IEngineExtraCallBack extraCallBack) {
		super(activity, fragment, cb, extraCallBack);
	}

	/**
	 * 如果没有设置语音引擎，默认使用 yiqi 引擎
	 * 
	 */
	@Override
	public void onClickRecordStart(OralRecordBean mBuilder) {
		// The caller's builder is changed in place, so the default stays on it for later use.
		if (Utils.isStringEmpty(mBuilder.voiceEngine)) {
			mBuilder.voiceEngine = "yiqi";
		}
		super.onClickRecordStart(mBuilder);
	}

	@Override
	protected void init() {
		// The parent's init runs first so that the engine exists before its mode and key are
		// replaced.
		super.init();

		mEngineMode = "Self_AI";
		
		mEngine.setParameter("voiceAppKey", "YOUR_AI_VOICE_APP_KEY");
	}

}
