/*
 * Builds the signed GET request that fetches the client task list. The host is the test server
 * when isTestEnv() is true and the production server otherwise, and cookies are read for the same
 * host. buildParameter adds the app and session keys and signs the sorted parameters with MD5. It
 * then appends platform, version, channel, device and product fields.
 */
package com.sybelio.library.checknetwork.http;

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

public class CheckRequest<P extends ApiParameter, R extends CheckApiResponseData> extends ApiRequest<P, R> {

    private static final String TEST_BASE_URL = "https://www.test.company.example";
    private static final String PROD_BASE_URL = "https://api.company.example";
    private static final String TASK_PATH = "/clienttask/gettasks.vpage";

    public CheckRequest(ResponseListener listener) {
        // The superclass receives one parser, and setParams receives a second parser together with
        // the listener.
        super(new CheckDataParser());
        CheckDataParser<R> dataParser = new CheckDataParser<>();
        setParams(dataParser, listener);
    }

    //生产环境
    public static boolean isProdEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "prod");
    }

    //预生产环境
    public static boolean isStagingEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "staging");
    }

    //测试环境
    public static boolean isTestEnv() {
        return BaseAppInfoConfig.isTestEnv();
    }

    @Override
    protected ApiParamMap buildParameter(P param) {
        ApiParamMap params = param.buildParameter();
        // 生成sig=MD5(key=value&...)所需的string, 按key排序
        String sourceStr = "";
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        String appKey = BaseAppInfoConfig.getAppKey();
        params.put("app_key", new ApiParamMap.ParamData(appKey, true));
        params.put("session_key", new ApiParamMap.ParamData(sessionKey, true));

        List<String> paramKeyList = new ArrayList<>(params.keySet());
        Collections.sort(paramKeyList); // sort by key
        // The keys are joined in sorted order, for example {session_key:"s", app_key:"k"} gives
        // "app_key=k&session_key=s&".
        for (String key : paramKeyList) {
            sourceStr += key + "=" + params.get(key).value + "&";
        }
        // The trailing "&" is removed only when the string is not empty.
        sourceStr = (Utils.isStringEmpty(sourceStr) ? sourceStr : sourceStr.substring(0, sourceStr.length() - 1));
        String sig = NativeUtil.md5(sourceStr);

        params.put("sig", new ApiParamMap.ParamData(sig, true));
        params.put("sys", new ApiParamMap.ParamData("android", true));
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String umengChannel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // A missing UMENG_CHANNEL meta-data value falls back to the fixed channel "100101".
        params.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(umengChannel) ? "100101" : umengChannel, true));
        // 添加设备Id
        params.put("yqid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        // 添加产品Id
        params.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        return params;
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder urlSbd = new StringBuilder("");
        // Only the test check is used here, so the staging and production setups both use
        // PROD_BASE_URL.
        if (isTestEnv()) {
            urlSbd.append(TEST_BASE_URL);
        } else {
            urlSbd.append(PROD_BASE_URL);
        }
        urlSbd.append(TASK_PATH);
        return Uri.parse(urlSbd.toString());
    }

    @Override
    protected String getCookies() {
        if (isTestEnv()) {
            return  YrCookieManager.getCookiesByUrl(TEST_BASE_URL);
        } else {
            return YrCookieManager.getCookiesByUrl(PROD_BASE_URL);
        }
    }
}
