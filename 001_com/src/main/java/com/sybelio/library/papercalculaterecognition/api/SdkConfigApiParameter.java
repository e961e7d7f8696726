/*
 * Builds the parameters for fetching the SDK's static configuration. The only field it can add is
 * the student id from shared preferences, sent only when non-empty, so the map may be empty.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 获取sdk静态配置数据params
 */

public class SdkConfigApiParameter implements ApiParameter {
    private String configParam;
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
        if (!Utils.isStringEmpty(studentId)) {
            paramMap.put("studentId", new ApiParamMap.ParamData(studentId, true));
        }
        return paramMap;
    }
}
