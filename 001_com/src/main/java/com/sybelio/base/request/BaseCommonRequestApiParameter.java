/*
 * Builds the parameters for a common API request. The caller's parameters, app_key and, when one
 * is stored and wanted, session_key are sorted by key, joined as key=value pairs and hashed with
 * NativeUtil.md5 into sig. The product id, version, channel and the optional device fields are
 * added after sig is computed, so they are not part of it. Keys listed in the no_need_sig_params
 * entry are sent but left out of the signed string.
 */
package com.sybelio.base.request;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseCommonRequestApiParameter implements ApiParameter {

	/**
	 * A caller key whose value lists the keys to leave out of the signature; it is itself removed
	 * before signing.
	 */
	public final static String NO_NEED_SIG_PARAMS = "no_need_sig_params";

	private Map<String, String> mParmas = new HashMap<String, String>();
	private boolean needSessiontKey = true;

	public BaseCommonRequestApiParameter(HashMap params) {
		mParmas = params;
		needSessiontKey = true;
	}

	public BaseCommonRequestApiParameter(boolean needSessiontKey, HashMap params) {
		mParmas = params;
		this.needSessiontKey = needSessiontKey;
	}

	@Override
	public ApiParamMap buildParameter() {

		ApiParamMap params = new ApiParamMap();
		String noNeedSigStr = "";
		if (mParmas != null && !mParmas.isEmpty()) {
			noNeedSigStr = mParmas.get(NO_NEED_SIG_PARAMS);
			// Removes the entry from the caller's own map, since the constructor keeps that map
			// rather than a new one, so the caller sees the change.
			mParmas.remove(NO_NEED_SIG_PARAMS);
			// 将参数全部加入并签名
			List<String> keys = new ArrayList<String>(mParmas.keySet());
			for (String key : keys) {
				params.put(key, new ApiParamMap.ParamData(mParmas.get(key), true));
			}
		}

		// The session key is read from shared preferences; it is added only if it is non-empty and
		// needSessiontKey is set.
		String yihutonSessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");

		// 将公共参数加入并签名
		params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
		// session key为业务层面所加，不在request请求设置，所以需要手动添加在其中
		if (!Utils.isStringEmpty(yihutonSessionKey) && needSessiontKey) {
			params.put("session_key", new ApiParamMap.ParamData(yihutonSessionKey, true));
		}

		String sig = "";

		List<String> sortkeys = new ArrayList<String>(params.keySet());
		Collections.sort(sortkeys);

		// The keys are sorted first, so the same parameters always give the same string. Exclusion
		// is a substring test on the listed value, so any key found anywhere inside it is skipped.
		for (String key : sortkeys) {
			// sig=md5(app_key=xxx&session_key=xxx)
			if (Utils.isStringEmpty(noNeedSigStr) || !noNeedSigStr.contains(key)) {
				sig += key + "=" + params.get(key).value + "&";
			}
		}

		// 去掉最后一个&
		if (!Utils.isStringEmpty(sig)) {
			// Drops the trailing '&', so "a=1&b=2&" becomes "a=1&b=2"; an empty string, left when
			// every key is excluded, stays as it is.
			sig = sig.substring(0, sig.length() - 1);
		}

		// 生成sig
		sig = NativeUtil.md5(sig);
		params.put("sig", new ApiParamMap.ParamData(sig, true));
		params.put("app_product_id", new ApiParamMap.ParamData("" + AppBaseLayoutConfig.getProductId(), true));
		params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
		String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
		if (Utils.isStringEmpty(channel)) {
			// Falls back to a fixed channel value when the UMENG_CHANNEL metadata is missing or
			// empty.
			channel = "100101";
		}
		params.put("channel", new ApiParamMap.ParamData(channel, true));

		// The device id, the system name and a non-empty region are sent only while log upload is
		// allowed.
		if (LogHandlerManager.mCanUploadLog) {
			params.put("yqid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
			params.put("sys", new ApiParamMap.ParamData("android", true));
			if (null != AppBaseLayoutConfig.getUserInfoParams()
					&& !Utils.isStringEmpty(AppBaseLayoutConfig.getUserInfoParams().get("region"))) {
				params.put("region_code", new ApiParamMap.ParamData(AppBaseLayoutConfig.getUserInfoParams().get(
						"region"), true));
			}
		}
		return params;
	}

}
