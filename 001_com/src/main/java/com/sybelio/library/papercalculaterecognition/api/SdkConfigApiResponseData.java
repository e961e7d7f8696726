/*
 * Keeps the SDK configuration response as the whole raw JSON string in data, without parsing it; a
 * string failing Utils.isStrValid gives null, and any other gives error code 0.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.utils.Utils;

public class SdkConfigApiResponseData extends YQZYApiResponseData{

    private String data;

    public static SdkConfigApiResponseData parseRawData(String jsonString) {
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }
        SdkConfigApiResponseData book = new SdkConfigApiResponseData();
        book.setData(jsonString);
        book.setErrorCode(0);
        return book;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
