/*
 * Builds the request parameters for the scheme fetch. It adds the app key and the stored login
 * session key, an MD5 signature over those two, the version and the channel. For users allowed to
 * upload logs it also adds the platform and the device id. Each value is wrapped in
 * ApiParamMap.ParamData with the flag set to true.
 */
package com.sybelio.scheme;

import com.sybelio.config.BaseAppInfoConfig;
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
import java.util.List;

public class SchemeApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        String key = "";
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");

        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        params.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        // The signature input is the sorted keys joined as key=value&, with the trailing "&"
        // trimmed. With app key A and session S it becomes "app_key=A&session_key=S", and that
        // string is hashed. Only these two entries exist at this point, so parameters added later
        // are not covered by sig.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        for (String k : keys) {
            key += k + "=" + params.get(k).value + "&";
        }
        String signature = "";
        if (!Utils.isStringEmpty(key)) {
            signature = key.substring(0, key.length() - 1); // 削除最后的　　"&"
        }
        String temp = NativeUtil.md5(signature);
        params.put("sig", new ApiParamMap.ParamData(temp, true));
        temp += "___________" + sessionKey;
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        // The channel is read from the application's UMENG_CHANNEL meta-data entry.
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        if (Utils.isStringEmpty(channel)) {
            // 没取到渠道号时，使用默认渠道号
            channel = "100101";
        }
        params.put("channel", new ApiParamMap.ParamData(channel, true));

        /** 如果是可上传日志的用户，则上传系统 和 设备ID */
        if (LogHandlerManager.mCanUploadLog) {
            params.put("sys", new ApiParamMap.ParamData("android", true));
            params.put("yqid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        }
        return params;
    }
}
