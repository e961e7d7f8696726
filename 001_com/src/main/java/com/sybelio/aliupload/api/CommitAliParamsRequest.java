/*
 * Builds the signed request for upload credentials and sends it to the host plus
 * CommonContent.TOKEN_URL with that host's cookies. buildParameter starts from the caller's
 * parameter map and adds app_key and, when stored, session_key. It then signs every key present at
 * that point and appends the device and app fields, which the signature does not cover.
 * CommitAliDataParse turns the reply into the response type.
 */
package com.sybelio.aliupload.api;

import android.net.Uri;

import com.sybelio.aliupload.CommonContent;
import com.sybelio.config.BaseAppInfoConfig;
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

/**
 * Request to the upload token endpoint (CommonContent.TOKEN_URL) that adds app, session and device
 * parameters plus a signature over the parameters.
 */
public class CommitAliParamsRequest<P extends ApiParameter, R extends CommonAliUploadApiResponseData>
		extends ApiRequest<P, R> {

    private static final String processResultPath = CommonContent.TOKEN_URL;

	public CommitAliParamsRequest(ResponseListener<R> responseListener) {
		super(new CommitAliDataParse<R>());
		setParams(new CommitAliDataParse<R>(), responseListener);
	}

	@Override
	protected ApiParamMap buildParameter(P parameter) {

        // The caller's own fields, such as bucket_config_name from CommonAliUploadApiParamter, are
        // part of what gets signed.
        ApiParamMap paramMap = parameter.buildParameter();

        paramMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        // Reads the login session key from preferences; an empty default means the key is left out
        // and the request is signed without it.
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");

        if (!Utils.isStringEmpty(sessionKey)){
            paramMap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        }

        // 排序
        List<String> sortKey = new ArrayList<String>(paramMap.keySet());
        // Sorting makes the signed string independent of insertion order, so the server can
        // rebuild it from the same keys.
        Collections.sort(sortKey);

        // 链接
        String toMd5Data = "";
        for (String key : sortKey) {
            // For example, app_key=k and bucket_config_name=b give
            // "app_key=k&bucket_config_name=b&".
            toMd5Data += key + "=" + paramMap.get(key).value + "&";
        }

        // 减去最后“&”
        if (!Utils.isStringEmpty(toMd5Data)) {
            // Drops the trailing "&"; the emptiness check keeps substring from running on an empty
            // string when the map has no keys.
            toMd5Data = toMd5Data.substring(0, toMd5Data.length() - 1);
        }

        // Only keys added above this line are signed; moving any put below to above it would
        // change the signature the server expects.
        String sig = NativeUtil.md5(toMd5Data);

        paramMap.put("sig", new ApiParamMap.ParamData(sig, true));

        paramMap.put("sys", new ApiParamMap.ParamData("android", true));

        // 获取版本名
        String version = Utils.getVersionName(ContextProvider.getApplicationContext());
        paramMap.put("ver", new ApiParamMap.ParamData(version, true));

        // 获取渠道
        String channelName = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        if (Utils.isStringEmpty(channelName)) {
            // Used when the UMENG_CHANNEL manifest metadata is missing or empty.
            channelName = "100101"; // 取不到时使用默认渠道id
        }
        paramMap.put("channel", new ApiParamMap.ParamData(channelName, true));

        paramMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));

        paramMap.put("app_product_id", new ApiParamMap.ParamData("100", true));

        return paramMap;

	}

	@Override
	protected Uri getBaseReqUri() {
        // Host and path are joined with no separator, so one of them must supply the slash.
        StringBuilder builder = new StringBuilder(BaseAppInfoConfig.getHost());
		builder.append(processResultPath);
		return Uri.parse(builder.toString());
	}

    @Override
    protected String getCookies() {
        // Cookies are looked up by the base host, not by the full token URL.
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }
}
