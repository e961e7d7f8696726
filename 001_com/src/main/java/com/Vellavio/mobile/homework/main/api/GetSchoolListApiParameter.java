/*
 * Builds two parameters, region_pcode and ktwelve, from the constructor arguments without change.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GetSchoolListApiParameter implements ApiParameter {
    // 父region id
    private String regionPcode;
    private String ktwelve;
    
    /**
     * Region code comes first, then ktwelve; both are strings, so swapping them compiles and sends
     * each value under the other key.
     */
    public GetSchoolListApiParameter(String regionPcode, String ktwelve) {
        this.regionPcode = regionPcode;
        this.ktwelve = ktwelve;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("region_pcode", new ApiParamMap.ParamData(regionPcode, true));
        paramMap.put("ktwelve", new ApiParamMap.ParamData(ktwelve, true));
        return paramMap;
    }
    
}
