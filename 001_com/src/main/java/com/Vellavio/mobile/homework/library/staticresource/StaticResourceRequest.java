/*
 * Sends the static-resource request. It builds the query parameters, signs them, adds client and
 * device details, and sends the request to a fixed path under StudentCoreConfig.apiBaseUrl with
 * the cookies stored for that base URL. StaticResourceDataParse parses the responses.
 */
package com.Vellavio.mobile.homework.library.staticresource;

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

public class StaticResourceRequest<P extends ApiParameter, R extends StaticResourceApiResonseData>
        extends ApiRequest<P, R> {

    public StaticResourceRequest(ResponseListener listener) {
        super(new StaticResourceDataParse());
        setParams(new StaticResourceDataParse(), listener);
    }

    @Override
    protected ApiParamMap buildParameter(P apiParamter) {
        ApiParamMap params = apiParamter.buildParameter();
        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        // The signature string joins every parameter present at this point, app_key included, as
        // key=value pairs sorted by key and separated by &, then drops the final &. For a=1,
        // app_key=K and b=2 the string is a=1&app_key=K&b=2, which NativeUtil.md5 turns into sig.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String originSign = "";
        for (String key : keys)
            originSign = originSign + key + "=" + ((ApiParamMap.ParamData) params.get(key)).value + "&";

        // With no parameters the string stays empty and is left unchanged, so substring is never
        // given an end index of -1.
        if (!Utils.isStringEmpty(originSign))
            originSign = originSign.substring(0, originSign.length() - 1);

        String sign = NativeUtil.md5(originSign);
        params.put("sig", new ApiParamMap.ParamData(sign, true));
        // sys, ver, channel, uuid and app_product_id are added after sig is computed, so they are
        // not part of the signed string. Moving them above the signing step would change every
        // signature.
        params.put("sys", new ApiParamMap.ParamData("android", true));
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // When the UMENG_CHANNEL meta-data value is missing or empty, the channel falls back to
        // the fixed value 100101.
        if (Utils.isStringEmpty(channel))
            channel = "100101";
        params.put("channel", new ApiParamMap.ParamData(channel, true));
        params.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        String productKey = AppBaseLayoutConfig.getProductId();
        params.put("app_product_id", new ApiParamMap.ParamData(productKey, true));
        return params;
    }

    @Override
    protected Uri getBaseReqUri() {
        // apiBaseUrl is read each time this method runs, so a changed base URL takes effect on the
        // next request.
        return Uri.parse(StudentCoreConfig.apiBaseUrl + API_PATH);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

    private final static String API_PATH = "/v1/staticresource/get.vpage";
}
