/*
 * Builds the signed request for the student profile endpoint, handing responses through
 * UserInfoParse to the caller's listener. The caller's parameter map gets the app key and the
 * saved login session key, is signed with an MD5 of its sorted key=value pairs, and then gets
 * platform, version, channel, device and product fields, which are added after signing and so are
 * not covered by the signature.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserInfoRequest<P extends ApiParameter, R extends UserInfoApiResponseData> extends ApiRequest<P, R> {

	public static final String PROFILE_API_PATH = "/v1/student/profile.api";
	
	/**
	 * The same parser type goes both to the superclass and to setParams together with the
	 * listener.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public UserInfoRequest(ResponseListener<R> responseListener) {
		super(new UserInfoParse());
		setParams(new UserInfoParse(), responseListener);
	}

	@Override
	protected ApiParamMap buildParameter(P parameter) {
		ApiParamMap paramMap = parameter.buildParameter();

		// An empty session key is sent when no login session is stored.
		String sessionKey = SharedPreferencesManager.getString(
				"shared_preferences_set",
				"login_session_key", "");

		paramMap.put("app_key",
				new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
		paramMap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));

		// Example: keys {b=2, a=1, app_key=K, session_key=S} sort to
		// "a=1&app_key=K&b=2&session_key=S" once the trailing ampersand is cut off.
		String md5_param = "";
		List<String> keyList = new ArrayList<String>(paramMap.keySet());
		Collections.sort(keyList);

		for (String key : keyList) {
			md5_param= md5_param + key + "=" + paramMap.get(key).value + "&" ;
			
		}
		if (!Utils.isStringEmpty(md5_param)) {
			md5_param = md5_param.substring(0, md5_param.length() - 1);
		}
		
		String signature = NativeUtil.md5(md5_param);
		
		paramMap.put("sig", new ApiParamMap.ParamData(signature, true));

		paramMap.put("sys", new ApiParamMap.ParamData("android", true));
		paramMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));

		String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
		// Falls back to a fixed channel string when the manifest meta-data entry is missing or
		// empty.
		if(Utils.isStringEmpty(channel)){
			channel = "100101";
		}
		paramMap.put("channel", new ApiParamMap.ParamData(channel, true));

		paramMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager
				.getDeviceInfo().getDeviceId(), true));

		paramMap.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
		
		return paramMap;

	}

	@Override
	protected Uri getBaseReqUri() {
		StringBuilder baseUrl = new StringBuilder().append(StudentCoreConfig.apiBaseUrl).append(PROFILE_API_PATH);

		return Uri.parse(baseUrl.toString());
	}

	/**
	 * Cookies are looked up by the API base URL, not by the full profile path.
	 */
	@Override
	protected String getCookies() {
		return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
	}
}
