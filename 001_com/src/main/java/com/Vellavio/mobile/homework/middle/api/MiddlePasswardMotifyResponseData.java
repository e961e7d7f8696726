/*
 * Parses the reply to a password change, keeping only its top-level session_key string. Error code
 * 0 marks a parsed reply, and 2002 marks any exception.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class MiddlePasswardMotifyResponseData extends YQZYApiResponseData {
    private String sessionKey;

    public static MiddlePasswardMotifyResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddlePasswardMotifyResponseData middlePasswardMotifyResponseData = new MiddlePasswardMotifyResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            // session_key is read from the top level, not from a data object, and a missing key
            // gives an empty string rather than null.
            middlePasswardMotifyResponseData.setSessionKey(json.optString("session_key"));
            middlePasswardMotifyResponseData.setErrorCode(0);
        } catch (Exception e) {
            // On failure sessionKey stays null, unlike the empty string that a missing key
            // produces.
            middlePasswardMotifyResponseData.setErrorCode(2002);
        }

        return middlePasswardMotifyResponseData;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
