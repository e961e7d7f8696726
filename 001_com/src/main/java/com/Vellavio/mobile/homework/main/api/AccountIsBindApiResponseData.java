/*
 * Turns a JSON response body into a result that says whether a user exists and carries a phone
 * number. parseRawData creates the object, fills both fields from the JSON and records an error
 * code, and callers then read the fields through the getters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountIsBindApiResponseData extends YQZYApiResponseData {

    // 用户是否存在
    private boolean isExist;
    // 电话号码
    private String mPhoneNum;

    public static AccountIsBindApiResponseData parseRawData(String json) {
        // Text that Utils.isStrValid rejects returns null rather than a response object.
        if (!Utils.isStrValid(json)) {
            return null;
        }
        AccountIsBindApiResponseData response = new AccountIsBindApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String mPhome = jsonObject.optString("mobile");
           // A missing is_user_exists key reads as false, and org.json's optString gives an empty
           // string when mobile is missing.
           boolean isExist = jsonObject.optBoolean("is_user_exists",false);
            response.setExist(isExist);
            response.setmPhoneNum(mPhome);
            response.setErrorCode(0);
        } catch (JSONException e1) {
            // Reached only when the text is not valid JSON; the response then carries 2002, and
            // both fields keep their defaults.
            response.setErrorCode(2002);
            e1.printStackTrace();
        }
        return response;
    }

    public String getmPhoneNum() {
        return mPhoneNum;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean isExist) {
        this.isExist = isExist;
    }

    public void setmPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }


}
