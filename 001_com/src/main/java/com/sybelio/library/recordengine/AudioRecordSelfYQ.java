/*
 * Variant of AudioRecordSelf that marks its mode "Self_YQ" and fills in "yiqi" as the voice engine
 * when a recording starts without one.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.utils.Utils;

public class AudioRecordSelfYQ extends AudioRecordSelf {

	public AudioRecordSelfYQ(Activity activity, IEngineCallBack cb) {
		super(activity, cb);
		// Set after the parent constructor, so the mode is still "Self" while init runs, and the
		// parent's app key is kept.
		mEngineMode = "Self_YQ";
	}

	public AudioRecordSelfYQ(Activity activity, Fragment fragment,
			IEngineCallBack cb) {
		super(activity, fragment, cb);
		mEngineMode = "Self_YQ";
	}

	public AudioRecordSelfYQ(Activity activity, IEngineCallBack cb,
			IEngineExtraCallBack extraCallBack) {
		super(activity, cb, extraCallBack);
		mEngineMode = "Self_YQ";
	}

	public AudioRecordSelfYQ(Activity activity, Fragment fragment,
			IEngineCallBack cb, IEngineExtraCallBack extraCallBack) {
		super(activity, fragment, cb, extraCallBack);
		mEngineMode = "Self_YQ";
	}

	/**
	 * 如果没有设置语音引擎，默认使用 yiqi 引擎
	 * 
	 */
	@Override
	public void onClickRecordStart(OralRecordBean mBuilder) {
		// The builder passed in is changed in place before the parent starts recording.
		if (Utils.isStringEmpty(mBuilder.voiceEngine)) {
			mBuilder.voiceEngine = "yiqi";
		}
		super.onClickRecordStart(mBuilder);
	}

}
