package com.sybelio.download.AppGuide.request;

import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

/**
 * Asks for the download info of the guided app, identified by the app key, product id and
 * package name set in {@link ParamsConfig}.
 */
public class AppDownLoadInfoApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("app_key", new ApiParamMap.ParamData(ParamsConfig.getAppKey(), true));
        params.put("app_product_id", new ApiParamMap.ParamData(ParamsConfig.getProductId(), true));
        params.put("package_name", new ApiParamMap.ParamData(ParamsConfig.getPkgName(), true));
        String sessionKey = ParamsConfig.getSessionKey();
        if (!Utils.isStringEmpty(sessionKey)) {
            params.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        }
        return params;
    }
}
