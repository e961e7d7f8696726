/*
 * Static entry point that picks which recording engine type to build and relays uploads of
 * already-encoded audio. Each createAudioRecordEngine overload stores the chosen type in
 * sRecordType, falling back to mRecordTypeSettings when none is passed, then hands it to
 * RecordEngineFactory. getRecordModeRequest fetches server settings through a listener and, on a
 * "mix" answer, rewrites both static type fields, so engines created after the response use the
 * mixed type. It also stores the proxy switch that isUseYzs later reads back from shared
 * preferences. requestOpusToSelfServer packs upload metadata into a VoiceScoreFileInfo before
 * passing the bytes on to YQAudioRecordHttpManager.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.OnUploadResultLisenter;
import com.sybelio.library.engine.log.HttpLogInfo;
import com.sybelio.library.engine.voicescore.VoiceScoreFileInfo;
import com.sybelio.library.engine.voicescore.YQAudioRecordHttpManager;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.library.recordengine.request.GetRecordApiParameter;
import com.sybelio.library.recordengine.request.GetRecordModeRequest;
import com.sybelio.library.recordengine.request.GetRecordResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.Map;

public class AudioRecordManager {

	/**
	 * Type used by the most recent engine creation; shared static state, overwritten by every
	 * createAudioRecordEngine call and by a "mix" server response.
	 */
	public static String sRecordType = "Self_YQ";
	/**
	 * Set only from a non-null server response in getRecordModeRequest, so it stays false until
	 * one arrives.
	 */
	public static boolean sCloseLog;

	// 默认的设置
	public static String mRecordTypeSettings = "Self_YQ"; // 默认自建引擎

	/**
	 * 如果有传模式，走传的模式，没有的走RecordType的默认录音模式
	 */
	public static AudioRecordEngine createAudioRecordEngine(Activity mActivity,
			IEngineCallBack mCallBack, String recordType) {

		// A null or empty recordType falls back to the default; e.g. passing "" with the defaults
		// untouched builds a "Self_YQ" engine.
		if (!Utils.isStringEmpty(recordType)) {
			sRecordType = recordType;
		} else {
			sRecordType = mRecordTypeSettings;
		}

		return RecordEngineFactory.create(mActivity, sRecordType, mCallBack);
	}

	/**
	 * 如果有传模式，走传的模式，没有的走RecordType的默认录音模式
	 */
	public static AudioRecordEngine createAudioRecordEngine(Activity mActivity,
			IEngineCallBack mCallBack, IEngineExtraCallBack extraCallBack,
			String recordType) {
		if (!Utils.isStringEmpty(recordType)) {
			sRecordType = recordType;
		} else {
			sRecordType = mRecordTypeSettings;
		}

		// The extra callback is handed to the factory alongside the main one; the type fallback is
		// the same as in the first overload.
		return RecordEngineFactory.create(mActivity, sRecordType, mCallBack,
				extraCallBack);
	}

	/**
	 * 如果有传模式，走传的模式，没有的走RecordType的默认录音模式
	 */
	public static AudioRecordEngine createAudioRecordEngine(Activity mActivity,
			Fragment mFragment, IEngineCallBack mCallBack,
			IEngineExtraCallBack extraCallBack, String recordType) {
		if (!Utils.isStringEmpty(recordType)) {
			sRecordType = recordType;
		} else {
			sRecordType = mRecordTypeSettings;
		}

		// sRecordType is static, so whichever overload ran last decides its value.
		return RecordEngineFactory.create(mActivity, mFragment, sRecordType,
				mCallBack, extraCallBack);
	}

	/**
	 * 如果有传模式，走传的模式，没有的走RecordType的默认录音模式
	 */
	public static AudioRecordEngine createAudioRecordEngine(Activity mActivity,
			Fragment mFragment, IEngineCallBack mCallBack, String recordType) {
		if (!Utils.isStringEmpty(recordType)) {
			sRecordType = recordType;
		} else {
			sRecordType = mRecordTypeSettings;
		}

		return RecordEngineFactory
				.create(mActivity, mFragment, sRecordType, mCallBack);
	}

	/**
	 * 获取录音的模式
	 */
	public static void getRecordModeRequest() {

		// These callbacks only change static state and send statistics; nothing is returned to the
		// caller of getRecordModeRequest.
		ResponseListener<GetRecordResponseData> mResponseListener = new ResponseListener<GetRecordResponseData>() {
			@Override
			public void onApiCompleted(NetworkResponse<GetRecordResponseData> response) {
				GetRecordResponseData mData = response.getApiResponseData();
				String mecordMse = null;
				// Null data is ignored silently: the type, the log flag and the statistics all
				// stay unchanged.
				if (mData != null && mData instanceof GetRecordResponseData) {
					mecordMse = mData.getRecordMode();

					// Only "mix" changes the type; any other mode leaves the current type and
					// default as they were instead of resetting them.
					if (Utils.isStringEquals(mecordMse, "mix")) {
						sRecordType = "Altemex_Mix";
						mRecordTypeSettings = "Altemex_Mix";
					}

					sCloseLog = mData.isCloseLog();
					// An empty proxy value keeps the switch stored earlier, so isUseYzs keeps
					// giving its earlier answer.
					if (!Utils.isStringEmpty(mData.getYzsService())) {
						SharedPreferencesManager.putString(
								"share_audio_setting",
								"share_audio_yzs_proxy_switch",
								mData.getYzsService());
					}
					RecordEngineStaticsManager.onEventInfo(
							"record",
							"serverscore_type",
							"success",
							mecordMse);
				}
			}

			@Override
			public void onApiError(NetworkError error) {
				// A failure only reports the error code as text and leaves every setting
				// unchanged.
				RecordEngineStaticsManager.onEventInfo(
						"record",
						"serverscore_type",
						"failure", ""
								+ error.getErrorCode());
			}

		};

		GetRecordModeRequest<GetRecordApiParameter, GetRecordResponseData> mRecordModeRequest = new GetRecordModeRequest<GetRecordApiParameter, GetRecordResponseData>(
				mResponseListener);

		GetRecordApiParameter mParam = new GetRecordApiParameter();

		// Results are applied in the listener above, not here, so this method itself changes
		// nothing.
		mRecordModeRequest.request(mParam);

	}

	/**
	 * 
	 * 是否使用智能服务代理
	 */
	public static boolean isUseYzs() {
		// Defaults to "close" when nothing is stored, so the proxy counts as in use only once some
		// value other than "close" has been saved.
		String switchValue = SharedPreferencesManager.getString(
				"share_audio_setting",
				"share_audio_yzs_proxy_switch",
				"close");
		return !Utils.isStringEquals(switchValue,
				"close");
	}

	/**
	 * Convenience overload that passes no HTTP log info.
	 */
	public static void requestOpusToSelfServer(Context mContext,
			byte[] mOputData, String text, String mdoel, float coefficient,
			String voiceType, Map mExpand, OnUploadResultLisenter lisenter) {
		requestOpusToSelfServer(mContext, mOputData, text, mdoel, coefficient,
				voiceType, mExpand, lisenter, null);
	}

	public static void requestOpusToSelfServer(Context mContext,
			byte[] mOputData, String text, String mdoel, float coefficient,
			String voiceType, Map mExpand, OnUploadResultLisenter lisenter,
			HttpLogInfo httpLogInfo) {
		// Null audio is reported through the listener with code 30402 and nothing is sent, so the
		// listener must be non-null.
		if (mOputData == null) {
			lisenter.onUploadError(30402, "上传文件不存在。");
			return;
		}

		VoiceScoreFileInfo mFileInfo = new VoiceScoreFileInfo();
		mFileInfo.setType("AUDIO");
		mFileInfo.setSize(mOputData.length);
		mFileInfo.setText(text);
		mFileInfo.setModel(mdoel);
		// The coefficient is sent as its float text; e.g. 1.5f becomes "1.5".
		mFileInfo.setVoiceCoefficient("" + coefficient);
		// The voice type is set only when it is non-empty; otherwise the file info keeps its own
		// default.
		if (!Utils.isStringEmpty(voiceType)) {
			mFileInfo.setVoice_type(voiceType);
		}
		if (mExpand != null) {
			// If converting the map to JSON fails, the error is printed and the upload still goes
			// ahead without the expand field.
			try {
				String extraJson = GsonUtils.getGsson().toJson(mExpand);
				mFileInfo.setExpand(extraJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		YQAudioRecordHttpManager.requestOpusToSelfServer(mContext, mFileInfo,
				mOputData, text, lisenter, httpLogInfo);
	}

}
