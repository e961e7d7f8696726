/*
 * Sends one class id under the key clazz_id. The constructor's argument, even null, replaces the
 * empty-string initial value of the field.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ClassAddApiParameter implements ApiParameter {
    // 班级id
    private String clazzId = "";
    
    public ClassAddApiParameter(String clazzId) {
        this.clazzId = clazzId;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("clazz_id", new ApiParamMap.ParamData(clazzId, true));
        return paramMap;
    }
    
}
