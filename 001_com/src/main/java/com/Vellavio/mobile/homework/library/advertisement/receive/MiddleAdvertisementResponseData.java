/*
 * Holds the AdvertisementInfo mapped from an ad info response body. parseRawData uses Gson to map
 * the whole JSON body onto AdvertisementInfo and sets error code 0. A string that fails
 * Utils.isStrValid gives null instead of an object, which MiddleAdvertisementManager then reports
 * as no ad.
 */
package com.Vellavio.mobile.homework.library.advertisement.receive;

import com.Vellavio.mobile.homework.library.advertisement.AdvertisementInfo;
import com.google.gson.Gson;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class MiddleAdvertisementResponseData extends ApiResponseData {

    private AdvertisementInfo info;

    public static MiddleAdvertisementResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        MiddleAdvertisementResponseData responseData = new MiddleAdvertisementResponseData();

        Gson gson = GsonUtils.getGsson();
        AdvertisementInfo data = gson.fromJson(rawData, AdvertisementInfo.class);
        responseData.setInfo(data);
        responseData.setErrorCode(0);

        return responseData;
    }

    public AdvertisementInfo getInfo() {
        return info;
    }

    public void setInfo(AdvertisementInfo info) {
        this.info = info;
    }

}
