/*
 * Variant of AudioRecordSelf for the "Self_Mix" mode: it sets the engine to HTTP-only scoring as
 * soon as it is constructed, and it reports errors without the parent's statistics logging.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.utils.Utils;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.Constant;

/**
 * 走混合方式的自建录音引擎
 */
public class AudioRecordSelfMix extends AudioRecordSelf {

	public AudioRecordSelfMix(Activity activity, IEngineCallBack cb) {
		super(activity, cb);
	}

	public AudioRecordSelfMix(Activity activity, Fragment fragment,
			IEngineCallBack cb) {
		super(activity, fragment, cb);
	}

	public AudioRecordSelfMix(Activity activity, IEngineCallBack cb,
			IEngineExtraCallBack extraCallBack) {
		super(activity, cb, extraCallBack);
	}

	public AudioRecordSelfMix(Activity activity, Fragment fragment,
			IEngineCallBack cb, IEngineExtraCallBack extraCallBack) {
		super(activity, fragment, cb, extraCallBack);
	}

	@Override
	protected void init() {
		super.init();

		mEngineMode = "Self_Mix";

		// Set here at init as well as in startRecordEngine, so the flag holds from construction
		// onward.
		mEngine.setParameter("voiceOnlyHttp", "true");
	}

	@Override
	public void onError(int err) {
		// Same code remapping and message lookup as the parent, e.g. a code with no mapping keeps
		// its value. Unlike the parent, no request time, log tagging or statistics are recorded,
		// and this also applies to the -104 error that stopRecordEngine raises.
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

	}

}
