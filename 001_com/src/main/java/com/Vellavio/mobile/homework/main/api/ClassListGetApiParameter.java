/*
 * Builds class-list parameters from a student id, sent as id, and an optional manager id, sent as
 * sid.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class ClassListGetApiParameter implements ApiParameter {
    private String studentId;
    private String managerId;
    
    /**
     * Leaves managerId null; use the two-argument constructor to supply sid.
     */
    public ClassListGetApiParameter(String studentId) {
        this.studentId = studentId;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Written whatever studentId holds, with no emptiness check, unlike sid below.
        paramMap.put("id", new ApiParamMap.ParamData(studentId, true));
        
        // sid is only sent when present
        if (!Utils.isStringEmpty(managerId)) {
            paramMap.put("sid", new ApiParamMap.ParamData(managerId, true));
        }
        return paramMap;
    }
    
    public ClassListGetApiParameter(String studentId, String managerId) {
        this.studentId = studentId;
        this.managerId = managerId;
    }
}
