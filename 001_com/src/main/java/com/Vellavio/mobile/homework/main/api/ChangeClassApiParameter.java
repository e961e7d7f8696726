/*
 * Holds a teacher id, a class id and two code strings, and turns them into four request
 * parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ChangeClassApiParameter implements ApiParameter {

    private long teacherId;
    private long clazzId;
    private String userCode;
    private String verifyCode;

    public ChangeClassApiParameter(long teacherId, long clazzId, String auth_code, String verify_code) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.userCode = auth_code;
        this.verifyCode = verify_code;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Numeric ids become text through concatenation with an empty string, so a teacherId of 42
        // is sent as "42"; the two codes are sent as given.
        paramMap.put("teacher_id", new ApiParamMap.ParamData("" + teacherId, true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
        paramMap.put("user_code", new ApiParamMap.ParamData(userCode, true));
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        return paramMap;
    }

}
