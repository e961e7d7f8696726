/*
 * Reads a ktwelve string out of a JSON response and records an error code for the result of the
 * parse.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class ClassAddApiResponseData extends YQZYApiResponseData {
    
    private static YrLogger logger = new YrLogger("ClassAddApiResponseData");
    
    private String ktwelve;
    
    public static ClassAddApiResponseData parseRawData(String json) {
        // The raw text is logged before the validity check, so input that returns null is still
        // logged.
        logger.i(json);
        if (!Utils.isStrValid(json)) {
            return null;
        }
        ClassAddApiResponseData response = new ClassAddApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            response.setKtwelve(jsonObject.optString("ktwelve"));
            response.setErrorCode(0);
        } catch (Exception e1) {
            e1.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }
    
    public String getKtwelve() {
        return ktwelve;
    }
    
    public void setKtwelve(String ktwelve) {
        this.ktwelve = ktwelve;
    }
    
}
