/*
 * Builds the feedback response without reading its body: a string passing Utils.isStrValid gives
 * an instance with error code 0, and any other gives null.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.utils.Utils;

public class FeedBackApiResponseData extends YQZYApiResponseData {

    public static FeedBackApiResponseData parseRawData(String jsonString) {

        if (!Utils.isStrValid(jsonString)) {
            return null;
        }

        FeedBackApiResponseData responseData = new FeedBackApiResponseData();
        responseData.setErrorCode(0);
        return  responseData;
    }


}
