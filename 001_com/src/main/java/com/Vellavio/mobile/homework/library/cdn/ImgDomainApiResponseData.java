/*
 * The result of the image-domain request. parseRawData copies the "img_domain" string and the
 * optional "cdn" array into shared preferences under img_domain_path and cdn_list_path, which
 * ImgDomainManager reads later. It sets error code 0 on success and 2002 if the JSON cannot be
 * parsed. ImgDomainDataParse fills the business error code and message when the server result is
 * not "success".
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImgDomainApiResponseData extends ApiResponseData {

    private String imgDomain;
    private String errorMsg = "";
    /**
     * Remains -1 unless the parser's failure branch sets it.
     */
    private int businessErrorCode = -1;

    /**
     * Returns null when Utils.isStrValid rejects the input. A missing img_domain is stored as an
     * empty string that overwrites the old value, while a missing cdn array leaves the stored list
     * as it was.
     */
    public static ImgDomainApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        ImgDomainApiResponseData imgDomainData = new ImgDomainApiResponseData();
        try {
            JSONObject object = new JSONObject(rawData);
            String img_domain = object.optString("img_domain");
            JSONArray img_domainArray = object.optJSONArray("cdn");
            if (img_domainArray != null) {
                SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", img_domainArray.toString());
            }
            SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path", img_domain);
            imgDomainData.setErrorCode(0);
        } catch (Exception e) {
            imgDomainData.setErrorCode(2002);
        }

        return imgDomainData;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setBusinessErrorCode(int code) {
        businessErrorCode = code;
    }

    public void setErrorMsg(String message) {
        errorMsg = message;
    }
}
