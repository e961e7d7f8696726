/*
 * Turns the body of an update-user-info response into an object that holds the avatar address.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息，响应数据结构
 */
public class UpdateUserInfoApiResponseData extends YQZYApiResponseData {

    private String avatarUrl;
    /**
     * Returns null for text that Utils.isStrValid rejects. Otherwise it returns an object with
     * error code 0 when the text parses as JSON, or 2002 when it does not. A missing avatar_url
     * key gives an empty string through optString, not an error.
     */
    public static UpdateUserInfoApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        UpdateUserInfoApiResponseData responseData = new UpdateUserInfoApiResponseData();
        try {
            JSONObject object = new JSONObject(rawData);
            responseData.setAvatar_url(object.optString("avatar_url"));
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    public String getAvatar_url() {
        return avatarUrl;
    }

    public void setAvatar_url(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

}
