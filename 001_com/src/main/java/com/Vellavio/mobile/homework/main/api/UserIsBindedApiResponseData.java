/*
 * Reads a binding-check response into an object whose isBind flag comes from the mobile_binded
 * key.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIsBindedApiResponseData extends YQZYApiResponseData {

    private Boolean isBind;

    /**
     * Returns null when Utils.isStrValid rejects the text. Otherwise it returns an object with
     * error code 0 on a successful parse and 2002 on a JSON error. optBoolean gives false when
     * mobile_binded is missing or cannot be read as a boolean, so isBind stays null only after a
     * parse failure.
     */
    public static UserIsBindedApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        UserIsBindedApiResponseData userIsBindedApiResponseData = new UserIsBindedApiResponseData();
        try {
            JSONObject object = new JSONObject(rawData);
            userIsBindedApiResponseData.setIsBind(object.optBoolean("mobile_binded"));
            userIsBindedApiResponseData.setErrorCode(0);
        } catch (JSONException e) {
            userIsBindedApiResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return userIsBindedApiResponseData;
    }

    public Boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }
}
