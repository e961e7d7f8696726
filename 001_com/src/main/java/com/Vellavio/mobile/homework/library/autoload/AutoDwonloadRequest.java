/*
 * Defines the HTTP request for the app-download endpoint. It targets StudentCoreConfig.apiBaseUrl
 * plus a fixed path, attaches the cookies stored for that base URL, and parses replies with
 * AutoDwonloadDataParser.
 */
package com.Vellavio.mobile.homework.library.autoload;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class AutoDwonloadRequest<P extends ApiParameter, R extends AutoSettingApiResponseData> extends ApiRequest<P, R> {

    private static final String API_PATH = "/client/getappdownload.vpage";

    /**
     * A parser of the same type is handed to the superclass, and again through setParams together
     * with the listener that receives the parsed result.
     */
    public AutoDwonloadRequest(ResponseListener responseListener) {
        super(new AutoDwonloadDataParser<R>());

        setParams(new AutoDwonloadDataParser<R>(), responseListener);
    }

    @Override
    protected ApiParamMap buildParameter(final P reqParam) {
        // Starts from the parameter object's own map and adds platform, app version, channel,
        // device id and product id on top of it.
        final ApiParamMap paramMap = reqParam.buildParameter();

        paramMap.put("sys", new ApiParamMap.ParamData("android", true));
        String version = Utils.getVersionName(ContextProvider.getApplicationContext());
        paramMap.put("ver", new ApiParamMap.ParamData(version, true));
        // 获取channel
        final String channelName = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // Unlike the parameter object's channel entry, this channel value falls back to "100101"
        // when the UMENG_CHANNEL metadata is empty.
        paramMap.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channelName) ? "100101" : channelName, true));
        paramMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        paramMap.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));

        return paramMap;
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(StudentCoreConfig.apiBaseUrl + API_PATH);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

}
