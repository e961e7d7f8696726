/*
 * Builds the request parameters for a teacher, a class and a scan number, all passed as strings.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleCheckScanNumberApiParameter implements ApiParameter {
    private String classId;
    private String scanNumber;
    private String teacherId;

    public MiddleCheckScanNumberApiParameter(String teacherId, String clazzId, String scanNumber) {
        this.teacherId = teacherId;
        this.classId = clazzId;
        this.scanNumber = scanNumber;
        // A null scan number is replaced with an empty string, so buildParameter never puts null
        // under "scan_number". The teacher and class ids get no such replacement.
        if (this.scanNumber == null) {
            this.scanNumber = "";
        }
    }

    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("teacher_id", new ApiParamMap.ParamData(this.teacherId, true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData(this.classId, true));
        paramMap.put("scan_number", new ApiParamMap.ParamData(this.scanNumber, true));
        return paramMap;
    }
}
