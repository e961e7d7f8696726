/*
 * Wraps a single scan number as the scan_number request parameter, and buildParameter returns a
 * fresh map on each call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleModifyScanNumApiParameter implements ApiParameter {
    private String scanNumber = "";

    public MiddleModifyScanNumApiParameter(String scanNumber) {
        // A null argument replaces the empty-string default, so the field can end up null.
        this.scanNumber = scanNumber;
    }
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        {
            paramMap.put("scan_number", new ApiParamMap.ParamData(scanNumber, true));
        }
        return paramMap;
    }
}
