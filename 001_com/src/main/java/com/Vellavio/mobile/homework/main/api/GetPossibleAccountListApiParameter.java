/*
 * Builds a three-entry request from a student name, a class level and a school id.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GetPossibleAccountListApiParameter implements ApiParameter {
    // 学生姓名
    private String studentName;
    // 年级
    private String clazzLevel;
    // 学校id
    private String schoolId;
    
    /**
     * realName and classLevel are stored as studentName and clazzLevel and sent under student_name
     * and clazz_level.
     */
    public GetPossibleAccountListApiParameter(String realName, String classLevel, String schoolId) {
        this.studentName = realName;
        this.clazzLevel = classLevel;
        this.schoolId = schoolId;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("student_name", new ApiParamMap.ParamData(studentName, true));
        // Only student_name is sent as given; this value and school_id go through concatenation
        // with an empty string.
        paramMap.put("clazz_level", new ApiParamMap.ParamData("" + clazzLevel, true));
        paramMap.put("school_id", new ApiParamMap.ParamData("" + schoolId, true));
        return paramMap;
    }
    
}
