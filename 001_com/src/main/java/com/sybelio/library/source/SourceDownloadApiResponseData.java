/*
 * Parses the dynamic-resource response into SourceBean entries and reads the server's isOpen flag.
 * It also merges each returned resource into a JSON list kept in shared preferences, holding one
 * entry per resourceId with the newest appended last. Error code 0 marks a full parse and 2002
 * marks any exception.
 */
package com.sybelio.library.source;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceDownloadApiResponseData extends ApiResponseData {
    private String mErrorMsg = "";
    /**
     * Stays -1 unless a caller sets it; parseRawData never does.
     */
    private int mBusinessErrorCode = -1;
    public List<SourceBean> beanList = new ArrayList<>();
    /**
     * Overwritten by parseRawData with optBoolean, which gives false when "isOpen" is absent.
     */
    public boolean mIsOpen = true;

    public static SourceDownloadApiResponseData parseRawData(String response) {

        // An invalid string yields null, not an object carrying an error code.
        if (!Utils.isStrValid(response)) {
            return null;
        }

        SourceDownloadApiResponseData apiData = new SourceDownloadApiResponseData();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray array = json.optJSONArray("resources");
            String sourceList = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_prefrence_webview_source_all_list", "");
            // Starts from an empty array when no list has been saved yet.
            JSONArray temp = Utils.isStrValid(sourceList) ? new JSONArray(sourceList) : new JSONArray();
            if(array != null) {
                for (int i = 0; i < array.length();i ++) {
                    JSONObject obj = array.optJSONObject(i);
                    // A non-object element makes obj null, so parsing throws, the call ends with
                    // 2002, and the stored list is not written.
                    apiData.beanList.add(SourceBean.parse(obj));
                    String id = obj.optString("resourceId");
                    // Walks backwards so removing index j does not skip entries. For example,
                    // stored [a, b] plus returned b' gives [a, b'].
                    for (int j = temp.length() - 1; j >= 0; j--) {
                        JSONObject old = temp.optJSONObject(j);
                        if (old != null && id.equals(old.optString("resourceId"))) {
                            temp.remove(j);
                        }
                    }
                    temp.put(obj);
                }
            }

            // Saved only after every returned item has been merged.
            SharedPreferencesManager.putString("shared_preferences_set",
                    "shared_prefrence_webview_source_all_list", temp.toString());
            apiData.mIsOpen = json.optBoolean("isOpen");
            apiData.setErrorCode(0);
        } catch (Exception e) {
            // beanList keeps the entries parsed before the failure.
            apiData.setErrorCode(2002);

        }
        return apiData;
    }

    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public static class SourceBean {
        public String resourceId = "";
        public String resourceSize = "";
        public String resourceUrl = "";
        public String resourceMD5 = "";
        public String resourceType = "";
        public boolean isOpen = true;

        public SourceBean(String resourceId, String resourceSize, String resourceUrl, String resourceMD5, String resourceType, boolean isOpen) {
            this.resourceId = resourceId;
            this.resourceSize = resourceSize;
            this.resourceUrl = resourceUrl;
            this.resourceMD5 = resourceMD5;
            this.resourceType = resourceType;
            this.isOpen = isOpen;
        }

        public static SourceBean parse(JSONObject json) {
            // Missing string fields become "", and a missing "isOpen" becomes false, unlike the
            // field default of true.
            SourceBean bean = new SourceBean(json.optString("resourceId"),json.optString("resourceSize"),json.optString("resourceUrl"),json.optString("resourceMD5"),json.optString("resourceType"),json.optBoolean("isOpen"));
            return bean;
        }
    }
}
