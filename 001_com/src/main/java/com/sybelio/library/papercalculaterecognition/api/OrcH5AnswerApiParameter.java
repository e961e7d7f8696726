/*
 * Builds the parameters for the H5 answer request, sending the question ids as one string exactly
 * as the caller formatted it.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 题外联H5解析的接口
 */
public class OrcH5AnswerApiParameter implements ApiParameter {
    private String questionIds;

    public OrcH5AnswerApiParameter(String questionIds){
        this.questionIds = questionIds;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("questionIds", new ApiParamMap.ParamData(questionIds, true));
        return paramMap;
    }
}
