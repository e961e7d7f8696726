/*
 * Builds the common query parameters for the popup-message request. It reads the stored login
 * session key and signs the app key and session key with an MD5 over their sorted name=value
 * pairs. It then adds that signature with the OS, client version, channel and device id.
 */
package com.Vellavio.mobile.homework.library.popup;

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

public class PopupApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        String sig = ""; // 签名校验串
        String sessionKey  = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");

        /** 以下公共参数server需要 **/
        paramMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), false));
        paramMap.put("session_key", new ApiParamMap.ParamData(sessionKey, false));

        /** 以下sig计算需要 **/
        List<String> keys = new ArrayList<String>(paramMap.keySet());
        // Sorting fixes the key order so the signature string can be reproduced. Only app_key and
        // session_key are in the map at this point, so only those two are signed.
        Collections.sort(keys);

        for (String s : keys) {
            sig += s + "=" + paramMap.get(s).value + "&";
        }
        // Example: with app key "a" and session key "s", the loop yields
        // "app_key=a&session_key=s&", and this step trims the trailing '&'.
        sig = sig.substring(0, !Utils.isStringEmpty(sig) ? sig.length() - 1 : sig.length()); // 拼接完整后去除最后一个&符号

        sig = NativeUtil.md5(sig); // 签名计算方式

        paramMap.put("sig", new ApiParamMap.ParamData(sig, false)); // 签名校验串

        String ut = sig + "___________" + sessionKey;
        /* 公共参数 */
        paramMap.put("sys", new ApiParamMap.ParamData("android", false));// 操作系统标识
        paramMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), false));// 客户端版本号

        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // Falls back to a fixed channel when the application meta-data has no channel entry.
        if (Utils.isStringEmpty(channel)) {
            channel = "100101"; // 默认渠道号
        }
        paramMap.put("channel", new ApiParamMap.ParamData(channel, false));// channel
        paramMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), false));// uuid

        return paramMap;
    }
}
