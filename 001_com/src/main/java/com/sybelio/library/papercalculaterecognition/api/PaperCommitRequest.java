/*
 * Sends the paper commit request. It builds the caller's parameters, signs them, adds client and
 * device fields, and posts to a URL chosen through SampleToolsManager. PaperCommitDataParse turns
 * the reply into a PaperCommitApiResponseData, and cookies come from the store for the configured
 * host.
 */
package com.sybelio.library.papercalculaterecognition.api;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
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

public class PaperCommitRequest<P extends ApiParameter, R extends PaperCommitApiResponseData> extends ApiRequest<P, R> {

    private static final String PROCESS_RESULT_PATH = "/v1/newhomework/batch/processresult.api";

    /**
     * Hands one parser to the base constructor and a second parser, along with the listener, to
     * setParams.
     */
    public PaperCommitRequest(ResponseListener listener) {
        super(new PaperCommitDataParse());
        PaperCommitDataParse<R> dataParser = new PaperCommitDataParse<R>();

        setParams(dataParser, listener);
    }

    @Override
    protected ApiParamMap buildParameter(P parameters) {
        // The signature covers only the caller's parameters plus app_key and session_key; every
        // field put after sig is outside it.
        ApiParamMap params = parameters.buildParameter();
        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        String ss = "";
        String userInfoSessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        if (!Utils.isStringEmpty(userInfoSessionKey)) {
            params.put("session_key", new ApiParamMap.ParamData(userInfoSessionKey, true));
        }
        // Keys are sorted so the signed string does not depend on map order. E.g. {b=2, app_key=k,
        // a=1} becomes "a=1&app_key=k&b=2&", and the trailing "&" is cut before hashing.
        List<String> listKey = new ArrayList<String >(params.keySet());
        Collections.sort(listKey);
        for (String key : listKey) {
            ss += key + "=" + params.get(key).value + "&";
        }
        // The empty check avoids calling substring(0, -1) when there are no parameters.
        String shortss = Utils.isStringEmpty(ss) ? ss : ss.substring(0, ss.length() - 1);
        String md5 = NativeUtil.md5(shortss);
        params.put("sig", new ApiParamMap.ParamData(md5, true));
        params.put("sys", new ApiParamMap.ParamData("android", true));
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // Uses the fixed channel "100101" when the UMENG_CHANNEL meta-data is empty.
        params.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channel) ? "100101" : channel, true));
        params.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        params.put("app_product_id", new ApiParamMap.ParamData("100", true));
        return params;
    }



    @Override
    protected Uri getBaseReqUri() {
        StringBuilder url = new StringBuilder(BaseAppInfoConfig.getHost());
        // When isYqLSEquals() is true, the path read from shared preferences is appended to the
        // host, so an empty stored value posts to the bare host.
        if (SampleToolsManager.isYqLSEquals()) {
            String result = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_client_process_rsult_url", "");
            url.append(result);
        } else {
            url.append(PROCESS_RESULT_PATH);
        }
        return Uri.parse(url.toString());
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }
}
