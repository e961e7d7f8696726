/*
 * Sends the region code given to the constructor as the single parameter region_pcode; nothing is
 * added or transformed.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GetRegionListApiParameter implements ApiParameter {
    // 父region id
    private String regionPcode;
    
    public GetRegionListApiParameter(String regionPcode) {
        this.regionPcode = regionPcode;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("region_pcode", new ApiParamMap.ParamData(regionPcode, true));
        return paramMap;
    }
    
}
