/*
 * Parses a JSON response that holds an imgInfo string and an image_url. It converts imgInfo to a
 * FlashInfo through GsonUtils and stores the raw imgInfo text in shared preferences under
 * flash_link_info. parseRawData fills the image info and URL and sets the error code, and callers
 * read them through the getters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashDataApiResponseData extends YQZYApiResponseData {
    
    private FlashInfo imgInfo;
    
    private String flashUrl = "";
    
    private int flashStartTime = 0;
    
    private int flashEndTime = 0;
    
    public static FlashDataApiResponseData parseRawData(String json) {
        if (!Utils.isStrValid(json)) {
            // Returns null before any preference is written.
            return null;
        }
        FlashDataApiResponseData response = new FlashDataApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when imgInfo is missing. The same key is read again
            // for storage, so the stored text matches what was parsed.
            String imgInfoString = jsonObject.optString("imgInfo");
            FlashInfo imgInfo = GsonUtils.getGsson().fromJson(imgInfoString, FlashInfo.class);
            response.setImgInfo(imgInfo);
            response.setFlashUrl(jsonObject.optString("image_url"));
            response.setErrorCode(0);
            // Runs only after the fields are set without a JSONException; a parse failure skips it
            // and leaves the earlier stored value in place.
            SharedPreferencesManager.putString("shared_preferences_set", "flash_link_info", jsonObject.optString("imgInfo"));
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Invalid JSON gives error code 2002, with the image info and URL left at their
            // defaults.
            response.setErrorCode(2002);
            
        }
        return response;
    }
    
    public int getFlashEndTime() {
        return flashEndTime;
    }
    
    public int getFlashStartTime() {
        return flashStartTime;
    }
    
    public String getFlashUrl() {
        return flashUrl;
    }
    
    public FlashInfo getImgInfo() {
        return imgInfo;
    }
    
    public void setFlashEndTime(int flashEndTime) {
        this.flashEndTime = flashEndTime;
    }
    
    public void setFlashStartTime(int flashStartTime) {
        this.flashStartTime = flashStartTime;
    }
    
    public void setFlashUrl(String flashUrl) {
        this.flashUrl = flashUrl;
    }
    
    public void setImgInfo(FlashInfo imgInfo) {
        this.imgInfo = imgInfo;
    }
    
}
