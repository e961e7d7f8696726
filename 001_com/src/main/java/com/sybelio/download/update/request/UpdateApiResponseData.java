/*
 * Parses the update response into an UpdateInfo and records the outcome as an error code.
 * parseRawData re-serializes the JSON object and passes that text to UpdateInfo.parseRawData. That
 * method reads the update fields from the top level of the object. As a side effect, it also
 * writes four lists to SharedPreferences. UpdateInfo is Serializable, so a parsed result can be
 * stored or passed on as a single object.
 */
package com.sybelio.download.update.request;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App自动升级响应
 */
public class UpdateApiResponseData extends ApiResponseData {

    private UpdateInfo mUpdateInfo;

    /**
     * Returns null when Utils.isStrValid rejects the string. Otherwise it always returns an
     * object: error code 0 after a successful parse, or 2002 when the JSON is malformed.
     */
    public static UpdateApiResponseData parseRawData(String jsonString){
        if (!Utils.isStrValid(jsonString))
            return null;
        UpdateApiResponseData updateApiResponseData = new UpdateApiResponseData();
        try {
            JSONObject dataJsonObj = new JSONObject(jsonString);
            // The object is turned back into text and parsed again. Fields are therefore read from
            // the top level of the body, not from a nested "data" node.
            UpdateInfo updateInfo = UpdateInfo.parseRawData(dataJsonObj.toString());
            updateApiResponseData.setUpdateInfo(updateInfo);
            updateApiResponseData.setErrorCode(0);
        } catch (JSONException e) {
            updateApiResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return updateApiResponseData;
    }

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.mUpdateInfo = updateInfo;
    }

    public static class UpdateInfo implements Serializable{
        /**
         * This fixed ID keeps previously serialized UpdateInfo objects readable. Changing it makes
         * their deserialization fail.
         */
        private static final long serialVersionUID = -5017460666407783094L;
        private boolean upGrade = false;
        private boolean crawlFlag;
        private String apkVersion;
        private String apkUrl;
        private String apkMD5;
        private String apkSize;
        /**
         * The three patch fields are public and set directly, with no getters or setters.
         */
        public String  patchUrl;
        public String  patchMD5;
        public String  patchSize;
        private String description;
        private int updateTime;
        private int upgradeType;

        /**
         * Empty input gives null. Missing keys fall back to the opt* defaults: false for booleans,
         * 0 for ints and "" for strings. Only malformed JSON throws.
         */
        public static UpdateInfo parseRawData(String jsonStr) throws JSONException{
            if (Utils.isStringEmpty(jsonStr))
                return null;

            UpdateInfo updateInfo = new UpdateInfo();
            JSONObject jsonObject = new JSONObject(jsonStr);
            updateInfo.setUpGrade(jsonObject.optBoolean("upgrade"));
            updateInfo.setApkVersion(jsonObject.optString("apkVer"));
            updateInfo.setApkSize(jsonObject.optString("apkSize"));
            updateInfo.setApkUrl(jsonObject.optString("apkUrl"));
            updateInfo.setApkMD5(jsonObject.optString("apkMD5"));
            updateInfo.patchSize = jsonObject.optString("patchSize");
            updateInfo.patchUrl = jsonObject.optString("patchUrl");
            updateInfo.patchMD5 = jsonObject.optString("patchMD5");
            updateInfo.setUpgradeType(jsonObject.optInt("upgradeType"));
            updateInfo.setDescription(jsonObject.optString("description"));
            updateInfo.setUpdateTime(jsonObject.optInt("updateTime"));
            updateInfo.setCrawlFlag(jsonObject.optBoolean("crawlFlag"));
            // Each of the four lists is written to the "shared_preferences_set" store. When a key
            // is absent, "" is written instead, so a response without it clears the value saved
            // from an earlier response.
            if (jsonObject.has("closeCrosswalkList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list", jsonObject.optString("closeCrosswalkList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list", "");
            }
            if (jsonObject.has("wonderCloseCrosswalkList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list_wonder", jsonObject.optString("wonderCloseCrosswalkList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list_wonder", "");
            }
            if (jsonObject.has("closeHardwareAccelerationList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "closeHardwareAccelerationList", jsonObject.optString("closeHardwareAccelerationList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "closeHardwareAccelerationList", "");
            }
            if (jsonObject.has("liveRoomCloseAccelerationList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "liveRoomCloseAccelerationList", jsonObject.optString("liveRoomCloseAccelerationList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "liveRoomCloseAccelerationList", "");
            }
            return updateInfo;
        }

        public String getApkMD5() {
            return apkMD5;
        }

        public String getApkSize() {
            return apkSize;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getApkVersion() {
            return apkVersion;
        }

        public String getDescription() {
            return description;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public int getUpgradeType() {
            return upgradeType;
        }

        public boolean isCrawlFlag() {
            return crawlFlag;
        }

        public boolean isUpGrade() {
            return upGrade;
        }

        public void setApkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
        }

        public void setApkSize(String apkSize) {
            this.apkSize = apkSize;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public void setApkVersion(String apkVersion) {
            this.apkVersion = apkVersion;
        }

        public void setCrawlFlag(boolean crawlFlag) {
            this.crawlFlag = crawlFlag;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUpGrade(boolean upGrade) {
            this.upGrade = upGrade;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
        }

    }
}
