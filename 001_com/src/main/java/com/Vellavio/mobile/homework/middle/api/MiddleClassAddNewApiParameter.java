/*
 * Builds the request parameters from a teacher id and a class id, both fixed at construction.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleClassAddNewApiParameter implements ApiParameter {
    private long classId;
    private long teacherId;

    public MiddleClassAddNewApiParameter(long teacherId, long classId) {
        this.teacherId = teacherId;
        this.classId = classId;
    }

    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        // Long ids become decimal strings through concatenation; for example, a classId of 7 is
        // sent as "7".
        apiParamMap.put("teacher_id", new ApiParamMap.ParamData(this.teacherId + "", true));
        apiParamMap.put("clazz_id", new ApiParamMap.ParamData(this.classId + "", true));
        return apiParamMap;
    }
}
