/*
 * Starts an upload through the shared UploadResourceRequest instance and serves as the connection
 * details it asks for. These are the configured host, the cookies stored for that host, an empty
 * secret key and false for ifNeedAnd.
 */
package com.sybelio.library.takephoto;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.UploadApiParameter;

public class UploadRequestManager implements UploadResourceRequest.BaseInfoRequest {

    public static void request(UploadApiParameter uploadApiParameter,
                        GetResourcesObserver getResourcesObserver, String requestUrl) {
        // The instanceof test against the parameter's own declared type is false only for null, so
        // a null parameter makes this call do nothing.
        if (uploadApiParameter instanceof UploadApiParameter) {
            // A fresh manager is passed for each request; it holds no state, so every call reads
            // the host and cookies at the moment they are requested.
            UploadResourceRequest.getInstance().getUploadResource(
                    new UploadRequestManager()  , requestUrl,
                    getResourcesObserver, uploadApiParameter);
        }
    }

    @Override
    public String getBaseHost() {
        return BaseAppInfoConfig.getHost();
    }

    @Override
    public String getCookies() {
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }


}
