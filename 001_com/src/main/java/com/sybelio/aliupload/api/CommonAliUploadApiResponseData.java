/*
 * Carries the upload credentials from the token reply. parseRawData returns null for text that
 * Utils.isStrValid rejects. Otherwise it maps the whole JSON text onto CommonALiUploadInfo with
 * Gson and sets error code 0 on success or 2002 when Gson throws.
 */
package com.sybelio.aliupload.api;

import com.sybelio.aliupload.bean.CommonALiUploadInfo;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class CommonAliUploadApiResponseData extends ApiResponseData {

    private CommonALiUploadInfo dubVideoListData;

    public static CommonAliUploadApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        CommonAliUploadApiResponseData itemResult = new CommonAliUploadApiResponseData();
        try {
            // The full reply text is mapped, so the credential fields must sit at the top level of
            // the JSON, next to "result".
            itemResult.setDubVideoListData(GsonUtils.getGsson().fromJson(rawData, CommonALiUploadInfo.class));
            itemResult.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            itemResult.setErrorCode(2002);
        }
        return itemResult;
    }

    public CommonALiUploadInfo getDubVideoListData() {
        return dubVideoListData;
    }

    public void setDubVideoListData(CommonALiUploadInfo dubVideoListData) {
        this.dubVideoListData = dubVideoListData;
    }
}
