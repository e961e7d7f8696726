/*
 * Builds a three-entry parameter map from a class id, a teacher id and a real name.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CheckNameApiParameter implements ApiParameter {
    // 真实姓名
    private String realName;
    // 老师id
    private long teacherId;
    // 班级id
    private long clazzId;
    
    /**
     * Class id comes first, then teacher id; both are longs, so swapping them still compiles.
     */
    public CheckNameApiParameter(long clazzId, long teacherId, String realName) {
        this.clazzId = clazzId;
        this.teacherId = teacherId;
        this.realName = realName;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // The ids become text through string concatenation, e.g. a clazzId of 7 is sent as "7".
        paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
        paramMap.put("teacher_id", new ApiParamMap.ParamData("" + teacherId, true));
        paramMap.put("real_name", new ApiParamMap.ParamData("" + realName, true));
        return paramMap;
    }
    
}
