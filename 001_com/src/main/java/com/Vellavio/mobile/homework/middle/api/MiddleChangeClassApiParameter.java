/*
 * Builds the request parameters for a teacher, a class and a verify code, which are all fixed at
 * construction.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleChangeClassApiParameter implements ApiParameter {
    private long classId;
    private long teacherId;
    private String verifyCode;

    public MiddleChangeClassApiParameter(long teacherId, long classId, String verifyCode) {
        this.teacherId = teacherId;
        this.classId = classId;
        this.verifyCode = verifyCode;
    }

    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        // Long ids become decimal strings through concatenation; for example, a teacherId of 42 is
        // sent as "42".
        apiParamMap.put("teacher_id", new ApiParamMap.ParamData(this.teacherId + "", true));
        apiParamMap.put("clazz_id", new ApiParamMap.ParamData(this.classId + "", true));
        apiParamMap.put("verify_code", new ApiParamMap.ParamData(this.verifyCode, true));
        return apiParamMap;
    }
}
