/*
 * Starts uploads through the UploadResourceRequest returned by getInstance and supplies that
 * request with its host and cookies. request builds a new instance of this class on each call and
 * passes it to getUploadResource along with the path, the parameters and the result observer.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.UploadApiParameter;

public class UploadRequestManager implements UploadResourceRequest.BaseInfoRequest {
    public static final String UPLOAD_PATH = "/v1/user/file/dubbing/upload.vpage";

    public static void request(UploadApiParameter uploadApiParameter,GetResourcesObserver resourceCB,String uploadPath){
        // The value's declared type is already UploadApiParameter, so this check fails only when
        // it is null. A null parameter therefore skips the upload without telling the observer.
        if(uploadApiParameter instanceof UploadApiParameter){
            final UploadResourceRequest downLoad = UploadResourceRequest.getInstance();
            downLoad.getUploadResource(new UploadRequestManager(), uploadPath, resourceCB, uploadApiParameter);
        }
    }

    @Override
    public String getBaseHost() {
        return StudentCoreConfig.apiBaseUrl;
    }

    @Override
    public String getCookies() {
        // Looks up cookies for the same base URL that getBaseHost returns, so the host and the
        // cookies always refer to one server.
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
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
