/*
 * Asks the server for the dynamic resource list. The URL is the configured host plus a fixed path.
 * The query adds app, channel and device fields to the parameter object's own map, and cookies for
 * the host are attached. Responses go through SourceDownloadDataParser to the listener given to
 * the constructor.
 */
package com.sybelio.library.source;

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
import com.sybelio.utils.Utils;

public class SourceDownloadRequest<P extends ApiParameter, R extends SourceDownloadApiResponseData> extends ApiRequest<P, R> {
    /**
     * Has no leading slash, so the configured host must end with a separator.
     */
    private static final String PATH_AUTO_DWONLOAD_APP = "client/getdynamicresource.vpage";

    public SourceDownloadRequest(ResponseListener respListener) {
        // A parser is passed to the superclass, and a second instance is registered together with
        // the listener through setParams.
        super(new SourceDownloadDataParser());
        setParams(new SourceDownloadDataParser(), respListener);
    }

    @Override
    protected ApiParamMap buildParameter(P param) {
        // Starts from the parameter object's map so these fields are added to whatever it already
        // holds.
        ApiParamMap map = param.buildParameter();
        map.put("sys", new ApiParamMap.ParamData("android", true));
        map.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));

        String metaData = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // Falls back to a fixed channel code when the manifest meta-data is missing or empty.
        map.put("channel", new ApiParamMap.ParamData((Utils.isStringEmpty(metaData) ? "100101" : metaData), true));
        map.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        map.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));


        return map;
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseAppInfoConfig.getHost()).append(PATH_AUTO_DWONLOAD_APP);
        return Uri.parse(sb.toString());
    }

    @Override
    protected String getCookies() {
        // Cookies are looked up by host, not by the full request URL.
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }
}
