/*
 * Holds the outcome of the scheme fetch and applies it. parseRawData reads the "schema" field and,
 * when it is http or https, saves it to shared preferences and switches BaseConfig to it. Besides
 * the inherited error code, the object carries a business error code (-1 until set) and a message,
 * which SchemeDataParser fills in.
 */
package com.sybelio.scheme;

import com.sybelio.config.BaseConfig;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeApiResponseData extends ApiResponseData {
    private String errorMsg          = "";
    private int    businessErrorCode = -1;

    /**
     * Returns null for input that Utils.isStrValid rejects. Otherwise the error code is 0, even
     * when no usable schema is present, or 2002 when the text is not JSON.
     */
    public static SchemeApiResponseData parseRawData(String data) {

        if (!Utils.isStrValid(data)) {
            return null;
        }

        SchemeApiResponseData value = new SchemeApiResponseData();
        try {
            JSONObject json = new JSONObject(data);
            String schema = json.optString("schema");
            if (!Utils.isStringEmpty(schema)) {
                // The comparison ignores case, but the value is stored and applied as received, so
                // "HTTPS" stays upper-case.
                if (Utils.isStringEquals(schema.toLowerCase(), "https") || Utils.isStringEquals(schema.toLowerCase()
                        , "http")) {
                    SharedPreferencesManager.putString("shared_preferences_set"
                            , "shared_preferences_http_scheme", schema);
                    BaseConfig.changeScheme(schema);
                }
            }

            value.setErrorCode(0);
        } catch (JSONException e) {
            value.setErrorCode(2002);
            e.printStackTrace();
        }
        return value;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setBusinessErrorCode(int errorCode) {
        this.businessErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
