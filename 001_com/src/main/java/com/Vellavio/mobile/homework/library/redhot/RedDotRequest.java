/*
 * Builds and signs the HTTP request for the new-message endpoint. The constructor installs
 * RedDotDataParse as the parser. buildParameter merges the parameter object's map with the app key
 * and the login session key, signs them, and then adds client details. The URI and the cookies
 * both come from StudentCoreConfig.apiBaseUrl.
 */
package com.Vellavio.mobile.homework.library.redhot;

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

public class RedDotRequest<P extends ApiParameter, R extends RedHotResponseData> extends ApiRequest<P, R> {
    private static final String loadNewMessagePath = "/v1/appmessage/loadusernewmessage.vpage"; // 拉取最新消息

    public RedDotRequest(ResponseListener responseListener) {
        // The parser goes both to the superclass constructor and to setParams, together with the
        // listener that RedDotManager supplies.
        super(new RedDotDataParse());
        setParams(new RedDotDataParse(), responseListener);
    }

    @Override
    protected ApiParamMap buildParameter(P params) {
        ApiParamMap apiParamMap = params.buildParameter();
        String str = "";
        String loginSessionKey = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");

        apiParamMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        apiParamMap.put("session_key", new ApiParamMap.ParamData(loginSessionKey, true));
        // Keys are sorted so the signed string has a fixed order: with create_time 0, app key K
        // and session S it reads "app_key=K&create_time=0&session_key=S&" before trimming.
        List<String> keySet = new ArrayList<String>(apiParamMap.keySet());
        Collections.sort(keySet);
        for (String key : keySet) {
            str += key + "=" + ((ApiParamMap.ParamData) apiParamMap.get(key)).value + "&";
        }

        // Drops the trailing "&"; the empty check guards substring against an empty map.
        String token = Utils.isStringEmpty(str) ? str : str.substring(0, str.length() - 1);
        String apiSigString = NativeUtil.md5(token);
        apiParamMap.put("sig", new ApiParamMap.ParamData(apiSigString, true));
        // Fields added from here on come after the signature, so sys, ver, channel, uuid and
        // app_product_id are not part of the signed string.
        apiParamMap.put("sys", new ApiParamMap.ParamData("android", true));
        apiParamMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // Falls back to "100101" when the UMENG_CHANNEL metadata is empty.
        apiParamMap.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channel) ? "100101" : channel, true));
        apiParamMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        apiParamMap.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        return apiParamMap;
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(StudentCoreConfig.apiBaseUrl + loadNewMessagePath);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

}
