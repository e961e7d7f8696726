/*
 * Builds the request parameters from an id and an optional student id, using one of two
 * constructors.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class MiddleClassListGetApiParameter implements ApiParameter {
    /**
     * Filled from the user_id constructor argument and sent under the "id" key.
     */
    private String groupId;
    /**
     * The one-argument constructor leaves this null.
     */
    private String studentId;

    public MiddleClassListGetApiParameter(String user_id) {
        this.groupId = user_id;
    }

    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("id", new ApiParamMap.ParamData(this.groupId, true));
        // The "sid" key is added only when Utils.isStringEmpty does not report studentId as empty;
        // otherwise the map holds just "id".
        if (!Utils.isStringEmpty(this.studentId)) {
            paramMap.put("sid", new ApiParamMap.ParamData(this.studentId, true));
        }
        return paramMap;
    }

    public MiddleClassListGetApiParameter(String user_id, String student_id) {
        this.groupId = user_id;
        this.studentId = student_id;
    }
}
