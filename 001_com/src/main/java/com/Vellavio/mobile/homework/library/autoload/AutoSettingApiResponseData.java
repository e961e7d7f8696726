/*
 * Holds the parsed reply of the app-download endpoint: the package version, size, URL and MD5. It
 * also carries a business error code and message, which AutoDwonloadDataParser fills in when the
 * server reports a failure.
 */
package com.Vellavio.mobile.homework.library.autoload;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class AutoSettingApiResponseData extends ApiResponseData {

    private String errorMsg = "";
    /**
     * Stays -1 unless the parser sets it for a numeric result code.
     */
    private int businessErrorCode = -1;

    public String apkVersion = "";
    public String apkSize = "";
    public String apkUrl = "";
    public String apkMd5 = "";

    /**
     * Returns null for input rejected by Utils.isStrValid. Otherwise missing keys give "" through
     * optString. A parse failure sets error code 2002 and leaves the fields at their defaults.
     */
    public static AutoSettingApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        AutoSettingApiResponseData responseData = new AutoSettingApiResponseData();

        try {
            JSONObject json = new JSONObject(rawData);
            responseData.apkVersion = json.optString("apkVer");
            responseData.apkSize = json.optString("apkSize");
            responseData.apkUrl = json.optString("apkUrl");
            responseData.apkMd5 = json.optString("apkMD5");
            responseData.setErrorCode(0);
        } catch (Exception e) {
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setBusinessErrorCode(int businessCode) {
        businessErrorCode = businessCode;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
