/*
 * Builds the parameters for deleting history records. The process ids go as one caller-formatted
 * string, and studentId is included only when non-empty; otherwise that key is left out.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

/**
 * 删除记录接口
 */
public class RecordDeleteApiParameter implements ApiParameter {
    private String processIds;
    private String studentId;

    public RecordDeleteApiParameter(String processIds, String studentId) {
        this.processIds = processIds;
        this.studentId = studentId;
    }


    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("processIds", new ApiParamMap.ParamData(processIds, true));
        if (!Utils.isStringEmpty(studentId)) {
            paramMap.put("studentId", new ApiParamMap.ParamData(studentId, true));
        }
        return paramMap;
    }
}
