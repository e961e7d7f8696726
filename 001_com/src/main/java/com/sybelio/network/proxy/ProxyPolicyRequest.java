/*
 * Requests the proxy policy from the app host, with ProxyPolicyDataParser turning the reply into
 * response data. buildParameter takes the caller's parameters, adds app_key and session_key, signs
 * that set with an MD5 over the sorted pairs, then adds further client fields that the signature
 * does not cover.
 */
package com.sybelio.network.proxy;

import android.net.Uri;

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

public class ProxyPolicyRequest<P extends ApiParameter, R extends ProxyPolicyApiResponseData> extends ApiRequest<P, R> {

    private static final String PATH_POST_PROXY_POLICY = "/v1/common/ac/nppolicy.vpage";

    public ProxyPolicyRequest(ResponseListener<R> listener) {
        super(new ProxyPolicyDataParser<P, R>());
        ProxyPolicyDataParser<P, R> dataParser = new ProxyPolicyDataParser<P, R>();
        setParams(dataParser, listener);
    }

    // 签名：参数按名称排序后拼接成 key=value&...，再取 md5
    @Override
    protected ApiParamMap buildParameter(P parameter) {
        // Starts from the fields built by the caller's parameter object, such as the product id.
        ApiParamMap params = parameter.buildParameter();

        String sig = "";
        String session_key = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        params.put("session_key", new ApiParamMap.ParamData(session_key, true));
        // Keys are sorted so the signed string does not depend on map order: {session_key=s,
        // app_key=k} gives "app_key=k&session_key=s" after the trailing "&" is cut.
        List<String> keyList = new ArrayList<String>(params.keySet());
        Collections.sort(keyList);
        for (String key : keyList) {
            sig += key + "=" + params.get(key).value + "&";
        }
        if(!Utils.isStringEmpty(sig)) {
            sig = sig.substring(0, sig.length() - 1);
        }
        sig = NativeUtil.md5(sig);
        // sig, sys, ver, channel, yqid and app_product_id are added after hashing and so are not
        // part of the signed string.
        params.put("sig", new ApiParamMap.ParamData(sig, true));
        params.put("sys", new ApiParamMap.ParamData("android", true));
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // A fixed fallback value is sent when the channel meta-data entry is missing or empty.
        params.put("channel", new ApiParamMap.ParamData((Utils.isStringEmpty(channel)
                ? "100101" : channel), true));
        params.put("yqid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        params.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        return params;
    }

    @Override
    protected Uri getBaseReqUri() {
        // The request URL is the configured host followed by the fixed policy path.
        return Uri.parse(new StringBuilder(BaseAppInfoConfig.getHost()).append(PATH_POST_PROXY_POLICY).toString());
    }

    @Override
    protected String getCookies() {
        // Cookies are looked up for the host alone, not the full path.
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }

}
