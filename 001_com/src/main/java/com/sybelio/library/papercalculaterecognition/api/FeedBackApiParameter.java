/*
 * Builds the request parameters for a feedback submission. Problem types, description and image
 * URL are always sent. A student id is added only when SampleToolsManager.isYqxEquals() is true,
 * and then the id given to the constructor wins over the one stored in shared preferences.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class FeedBackApiParameter implements ApiParameter {
    private String problemTypes;
    private String problemDescription;
    private String imgUrl;
    private String studentId;

    public FeedBackApiParameter(String problemTypes, String problemDescription, String imgUrl , String studentId) {
        this.problemTypes = problemTypes;
        this.problemDescription = problemDescription;
        this.imgUrl = imgUrl;
        this.studentId = studentId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("problemTypes", new ApiParamMap.ParamData(problemTypes, true));
        paramMap.put("problemDescription", new ApiParamMap.ParamData(problemDescription, true));
        paramMap.put("imgUrl", new ApiParamMap.ParamData(imgUrl, true));
        if (SampleToolsManager.isYqxEquals()) {
            // Starts from the stored student id, with an empty string as the default, and replaces
            // it when the constructor value is non-empty; e.g. stored "s1" with passed "" sends
            // "s1", while passed "s2" sends "s2".
            String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
            if (!Utils.isStringEmpty(this.studentId)) {
                studentId = this.studentId;
            }
            paramMap.put("studentId", new ApiParamMap.ParamData(studentId,true));
        }
        return paramMap;
    }
}
