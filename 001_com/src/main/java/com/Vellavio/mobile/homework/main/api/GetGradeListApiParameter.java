/*
 * Sends school_id and ktwelve, both passed through unchanged from the constructor.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GetGradeListApiParameter implements ApiParameter {
    // 学校id
    private String schoolId;
    private String ktwelve;
    
    /**
     * Argument order matches the keys: school id first, ktwelve second; both are strings, so
     * swapping them compiles.
     */
    public GetGradeListApiParameter(String schoolId, String ktwelve) {
        this.schoolId = schoolId;
        this.ktwelve = ktwelve;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("school_id", new ApiParamMap.ParamData(schoolId, true));
        paramMap.put("ktwelve", new ApiParamMap.ParamData(ktwelve, true));
        return paramMap;
    }
    
}
