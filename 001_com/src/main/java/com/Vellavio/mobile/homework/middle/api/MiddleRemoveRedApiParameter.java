/*
 * Wraps one hid value as the hid request parameter, and each buildParameter call returns a fresh
 * map.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleRemoveRedApiParameter implements ApiParameter {
    private String hid = "";

    public MiddleRemoveRedApiParameter(String hid) {
        // A null argument overrides the empty-string default, so the field can end up null.
        this.hid = hid;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        {
            paramMap.put("hid", new ApiParamMap.ParamData(hid, true));
        }
        return paramMap;
    }
}
