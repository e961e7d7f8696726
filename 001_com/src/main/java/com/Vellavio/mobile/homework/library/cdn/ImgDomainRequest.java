/*
 * Request for the image domain, sent to StudentCoreConfig.apiBaseUrl followed by API_PATH, with
 * cookies for that base URL. Its parameters are signed before sending, and ImgDomainDataParse
 * turns the reply into an ImgDomainApiResponseData.
 */
package com.Vellavio.mobile.homework.library.cdn;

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
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgDomainRequest<P extends ApiParameter, R extends ImgDomainApiResponseData> extends ApiRequest<P, R> {

    private static final String API_PATH = "/v1/user/imgdomain/get.vpage";

    /**
     * Supplies a parser both to the superclass constructor and to setParams, and setParams also
     * receives the listener.
     */
    public ImgDomainRequest(ResponseListener responseListener) {
        super(new ImgDomainDataParse());
        setParams(new ImgDomainDataParse(), responseListener);
    }

    @Override
    protected ApiParamMap buildParameter(P param) {
        ApiParamMap apiParamMap = param.buildParameter();
        apiParamMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        List<String> paramsList = new ArrayList<String>(apiParamMap.keySet());
        Collections.sort(paramsList);
        String dataStr = "";
        for (String key : paramsList) {
            dataStr += key + "=" + apiParamMap.get(key).value + "&";
        }

        // Drops the trailing "&". The string is never empty here, because app_key was added.
        if (!Utils.isStringEmpty(dataStr)) {
            dataStr = dataStr.substring(0, dataStr.length() - 1);
        }

        String sigStr = NativeUtil.md5(dataStr);
        apiParamMap.put("sig", new ApiParamMap.ParamData(sigStr, true));
        apiParamMap.put("sys", new ApiParamMap.ParamData("android", true));
        apiParamMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // The channel comes from the UMENG_CHANNEL manifest meta-data, and "100101" is used when
        // that is empty.
        apiParamMap.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channel) ? "100101" : channel, true));
        apiParamMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        apiParamMap.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        return apiParamMap;
    }

    @Override
    protected Uri getBaseReqUri() {
        // The URL is the base URL with API_PATH appended directly, with no separator added.
        Uri reqUri = Uri.parse(new StringBuilder(StudentCoreConfig.apiBaseUrl).append(API_PATH).toString());
        return reqUri;
    }

    @Override
    protected String getCookies() {
        // Cookies are looked up by the base URL, not by the full request path.
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }
}
