/*
 * Turns the raw response text into a response object. Text that Utils.isStrValid rejects gives
 * null, and text that is not JSON gives an object with error code 2002. Any other text gives code
 * 0, with download info only when a "data" object is present.
 */
package com.sybelio.download.AppGuide.request;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * Answer of the app download-info request: the "data" object with "url" and "md5".
 */
public class AppDownLoadInfoApiResponseData extends ApiResponseData {

    private AppDownLoadInfo appDownLoadInfo;

    public AppDownLoadInfo getAppDownLoadInfo() {
        return appDownLoadInfo;
    }

    public void setAppDownLoadInfo(AppDownLoadInfo appDownLoadInfo) {
        this.appDownLoadInfo = appDownLoadInfo;
    }

    /**
     * A parse that succeeds but finds no "data" still reports code 0 with a null info, so callers
     * must check getAppDownLoadInfo before using it.
     */
    public static AppDownLoadInfoApiResponseData parseRawData(String data) {
        if (!Utils.isStrValid(data)) {
            return null;
        }
        AppDownLoadInfoApiResponseData result = new AppDownLoadInfoApiResponseData();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject info = json.optJSONObject("data");
            if (info != null) {
                AppDownLoadInfo downLoadInfo = new AppDownLoadInfo();
                // optString gives an empty string, not null, when "url" or "md5" is missing.
                downLoadInfo.setUrl(info.optString("url"));
                downLoadInfo.setMd5(info.optString("md5"));
                result.setAppDownLoadInfo(downLoadInfo);
            }
            result.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(2002);
        }
        return result;
    }
}
