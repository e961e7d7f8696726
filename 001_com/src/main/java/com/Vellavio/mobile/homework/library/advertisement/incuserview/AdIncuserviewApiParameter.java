/*
 * Builds the signed POST parameters for the incuserview request that AdIncuserviewManager sends.
 * The ad id, count, app key and stored login session key are sorted by key name and joined as
 * key=value pairs with '&', and the MD5 of that string is added as sig. Platform, app version,
 * channel and device id are added after the signature is computed, so they are not covered by it.
 */
package com.Vellavio.mobile.homework.library.advertisement.incuserview;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdIncuserviewApiParameter implements ApiParameter {

    /**
     * Ad id and count are stored as given; the concatenation in buildParameter turns a null into
     * the text "null".
     */
    private String aid;
    private String count;

    public AdIncuserviewApiParameter(String adId, String count) {
        this.aid = adId;
        this.count = count;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        String stringA = "";
        params.put("aid", new ApiParamMap.ParamData(aid + "", true));
        params.put("count", new ApiParamMap.ParamData(count + "", true));
        // Falls back to an empty session key when none is stored, so the signed string still
        // contains session_key with no value.
        String keySession = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), false));
        params.put("session_key", new ApiParamMap.ParamData(keySession, false));
        // Sorting gives the fixed order aid, app_key, count, session_key, so the signature does
        // not depend on map iteration order; aid 7 and count 3 with app key K and session S are
        // signed as aid=7&app_key=K&count=3&session_key=S.
        List<String> paramKeys = new ArrayList<String>(params.keySet());
        Collections.sort(paramKeys);
        for (String paramKey : paramKeys) {
            ApiParamMap.ParamData paramData = (ApiParamMap.ParamData) params.get(paramKey);
            stringA += paramKey + "=" + paramData.value + "&";
        }
        // Drops the trailing '&' left by the loop; the empty check keeps substring from being
        // called with a negative end.
        stringA = !Utils.isStringEmpty(stringA) ? stringA.substring(0, stringA.length() - 1) : stringA;
        String sig = NativeUtil.md5(stringA);
        params.put("sig", new ApiParamMap.ParamData(sig, false));
        String stringSignTemp = sig + "___________" + keySession;
        params.put("sys", new ApiParamMap.ParamData("android", false));
        String version = Utils.getVersionName(ContextProvider.getApplicationContext());
        params.put("ver", new ApiParamMap.ParamData(version, false));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // An empty channel meta-data value is replaced by a fixed default, so the channel
        // parameter is always sent.
        if (Utils.isStringEmpty(channel)) {
            channel = "100101";
        }
        params.put("channel", new ApiParamMap.ParamData(channel, false));
        params.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), false));
        return params;
    }

}
