/*
 * Builds the request parameters for reporting a recognition fault on one question. The three
 * constructors fill more fields in turn, and a field a constructor does not take stays null.
 * problemTypes and problemDescription are put into the map even when null, while coordinate is
 * sent only when non-empty. A student id is added only under SampleToolsManager.isYqxEquals(),
 * preferring the constructor value over the stored one.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class OrcFaultApiParameter implements ApiParameter {

    private String questionId;

    private String imgUrl;

    private String coordinate;

    private String problemTypes;

    private String problemDescription;

    private String studentId;


    /**
     * Leaves problemTypes, problemDescription and studentId null, so a student id, if one is sent,
     * comes from shared preferences.
     */
    public OrcFaultApiParameter(String questionId,String imgUrl,String coordinate){
        this.questionId = questionId;
        this.imgUrl = imgUrl;
        this.coordinate = coordinate;

    }

    /**
     * Leaves problemTypes and problemDescription null, so both go into the map as null values.
     */
    public OrcFaultApiParameter(String questionId,String imgUrl,String coordinate,String studentId){
        this.questionId = questionId;
        this.imgUrl = imgUrl;
        this.coordinate = coordinate;
        this.studentId = studentId;

    }

    public OrcFaultApiParameter(String questionId,String imgUrl,String coordinate,String problemTypes,String problemDescription,String studentId){
        this.questionId = questionId;
        this.imgUrl = imgUrl;
        this.coordinate = coordinate;
        this.problemTypes = problemTypes;
        this.problemDescription = problemDescription;
        this.studentId = studentId;
    }


    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("questionId", new ApiParamMap.ParamData(questionId, true));
        paramMap.put("imgUrl", new ApiParamMap.ParamData(imgUrl, true));
        paramMap.put("problemDescription", new ApiParamMap.ParamData(problemDescription, true));
        paramMap.put("problemTypes", new ApiParamMap.ParamData(problemTypes, true));
        // An empty coordinate keeps the key out of the request entirely instead of sending an
        // empty value.
        if (!Utils.isStringEmpty(coordinate)) {
            paramMap.put("coordinate", new ApiParamMap.ParamData(coordinate.toString(), true));
        }
        if (SampleToolsManager.isYqxEquals()) {
            // The stored id is the fallback; a non-empty id from the constructor replaces it.
            String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
            if (!Utils.isStringEmpty(this.studentId)) {
                studentId = this.studentId;
            }
            paramMap.put("studentId", new ApiParamMap.ParamData(studentId,true));
        }
        return paramMap;
    }
}
