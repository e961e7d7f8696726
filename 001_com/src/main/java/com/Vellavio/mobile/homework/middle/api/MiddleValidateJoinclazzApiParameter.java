/*
 * Builds the request that checks joining a class, sending the teacher id and class id as required
 * text parameters.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class MiddleValidateJoinclazzApiParameter implements ApiParameter {

    /** 老师id */
    private long teacherId;
    /** 班级id */
    private long clazzId;

    public MiddleValidateJoinclazzApiParameter(long teacherId, long clazzId) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        // Concatenating with an empty string turns each long into its decimal text, for example
        // 1024 becomes "1024".
        param.put("teacher_id", new ParamData("" + teacherId, true));
        param.put("clazz_id", new ParamData("" + clazzId, true));
        return param;
    }
}
