/*
 * Turns a JSON response into the result of a name check: whether the real name is duplicated, the
 * matched user's id and mobile number, and whether that account has logged in. parseRawData is the
 * only method here that reads JSON. It sets error code 0 after a clean parse and 2002 when the
 * text is not valid JSON, and callers read the outcome through the getters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckNameApiResponseData extends YQZYApiResponseData {
    
    // 是否重名
    private boolean duplicateRealname;
    // 用户id
    private long userId;
    // 用户电话号码
    private String userMobile;
    // 账号是否登陆
    private boolean hasLogin;
    
    public static CheckNameApiResponseData parseRawData(String json) {
        // Text that Utils.isStrValid rejects yields null, not a response, so callers must check
        // for null before using the getters.
        if (!Utils.isStrValid(json)) {
            return null;
        }
        CheckNameApiResponseData response = new CheckNameApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys fall back to the org.json defaults: user_id becomes 0, user_mobile an
            // empty string and both flags false.
            long user_id = jsonObject.optLong("user_id");
            String user_mobile = jsonObject.optString("user_mobile");
            boolean duplicate_realname = jsonObject.optBoolean("duplicate_realname");
            boolean has_login = jsonObject.optBoolean("has_login");
            
            response.setDuplicateRealname(duplicate_realname);
            response.setHasLogin(has_login);
            response.setUserId(user_id);
            response.setmUserMobile(user_mobile);
            response.setErrorCode(0);
        } catch (JSONException e1) {
            response.setErrorCode(2002);
            e1.printStackTrace();
        }
        
        return response;
    }
    
    public long getUserId() {
        return userId;
    }
    
    public String getmUserMobile() {
        return userMobile;
    }
    
    public boolean isDuplicateRealname() {
        return duplicateRealname;
    }
    
    public boolean isHasLogin() {
        return hasLogin;
    }
    
    public void setDuplicateRealname(boolean duplicateRealname) {
        this.duplicateRealname = duplicateRealname;
    }
    
    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
    }
    
    public void setmUserMobile(String mUserMobile) {
        this.userMobile = mUserMobile;
    }
    
}
