/*
 * Parses a list response by mapping the JSON data field with Gson onto MiddlePersonalListData, and
 * also keeps the full raw string. Error code 0 marks success, and 2002 marks any exception from
 * either step.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddlePersonalListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class MiddlePersonalListResponseData extends YQZYApiResponseData {
    private MiddlePersonalListData  featureListData;

    public static MiddlePersonalListResponseData parseRawData(String rawData) {
        if(!Utils.isStrValid(rawData)){
            return null;
        }

        MiddlePersonalListResponseData middlePersonalListResponseData = new MiddlePersonalListResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            MiddlePersonalListData list;
            // A missing data field yields an empty string from optString, and that empty string is
            // still handed to Gson.
            String dataSting = json.optString("data");
            list = GsonUtils.getGsson().fromJson(dataSting,MiddlePersonalListData.class);
            middlePersonalListResponseData.setFeatureListData(list);
            // The untouched raw response is stored next to the parsed list, and it is set only
            // after the mapping succeeds.
            middlePersonalListResponseData.setRawData(rawData);
            middlePersonalListResponseData.setErrorCode(0);

        } catch (Exception e) {
            // On failure neither the list nor the raw string is set, because both setters come
            // after the calls that can throw.
            e.printStackTrace();
            middlePersonalListResponseData.setErrorCode(2002);
        }

        return middlePersonalListResponseData;
    }

    public MiddlePersonalListData getFeatureListData() {
        return featureListData;
    }

    public void setFeatureListData(MiddlePersonalListData featureListData) {
        this.featureListData = featureListData;
    }
}
