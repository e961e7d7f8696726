/*
 * Builds the paper commit response without reading the body: a string passing Utils.isStrValid
 * gives an instance with error code 0, and any other gives null.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

public class PaperCommitApiResponseData extends ApiResponseData{

    public static PaperCommitApiResponseData parseRawData(String jsonString) {
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }
        PaperCommitApiResponseData baseDate = new PaperCommitApiResponseData();
        baseDate.setErrorCode(0);
        return baseDate;

    }
}
