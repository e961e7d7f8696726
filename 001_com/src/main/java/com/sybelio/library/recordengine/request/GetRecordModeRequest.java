/*
 * Posts the record request to the configured host plus a fixed path and parses the reply with
 * GetRecordDataParse. buildParameter takes the parameter object's map and adds app_key and
 * session_key. It signs the sorted key=value pairs with MD5 into "sig" and then appends sys, ver,
 * channel and uuid. Cookies stored for the host are sent along.
 */
package com.sybelio.library.recordengine.request;

import android.net.Uri;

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

public class GetRecordModeRequest<P extends ApiParameter, R extends GetRecordResponseData> extends ApiRequest<P, R> {

    /**
     * Relative path that getBaseReqUri appends to the configured host.
     */
    private static final String PATH_POST_GET_RECORD = "/client/getapprecord.vpage";

    public GetRecordModeRequest(ResponseListener<R> callback) {
        super(new GetRecordDataParse());
        setParams(new GetRecordDataParse(), callback);
    }

    @Override
    protected ApiParamMap buildParameter(P p) {
        // When p is a GetRecordApiParameter, this map already holds its own "sig", which then
        // becomes one of the pairs signed below.
        ApiParamMap apiParamMap = p.buildParameter();

        String signKey = "";
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        apiParamMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        // The session key comes from preferences and is "" when no login has been saved; it is
        // signed like any other key.
        apiParamMap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));

        // 获取签名
        List<String> keyList = new ArrayList<String>(apiParamMap.keySet());
        // Same ordering rule as the parameter class: keys sorted lexicographically, joined as
        // key=value with "&".
        Collections.sort(keyList);
        /* 遍历元参数 */
        for (String key : keyList) {
            signKey = signKey + key + "=" + apiParamMap.get(key).value + "&";
        }

        if (!Utils.isStringEmpty(signKey)) {
            signKey = signKey.substring(0, signKey.length() - 1);
        }

        String sig = NativeUtil.md5(signKey);
        apiParamMap.put("sig", new ApiParamMap.ParamData(sig, true));
        // These four keys are added after the signature is computed, so they are not covered by
        // it.
        apiParamMap.put("sys", new ApiParamMap.ParamData("android", true));
        apiParamMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));

        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        if (Utils.isStringEmpty(channel)) {
            // Fallback channel used when the manifest metadata is missing or empty.
            channel = "100101";
        }
        apiParamMap.put("channel",
                new ApiParamMap.ParamData(channel, true));
        apiParamMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));

        return apiParamMap;
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder baseURL = new StringBuilder(BaseAppInfoConfig.getHost()).append(PATH_POST_GET_RECORD);
        return Uri.parse(baseURL.toString());
    }

    @Override
    protected String getCookies() {
        // Cookies are looked up by host alone, not by the full request path.
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }

}
