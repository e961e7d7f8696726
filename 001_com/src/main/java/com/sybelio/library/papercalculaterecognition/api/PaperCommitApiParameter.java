/*
 * Builds the paper commit parameters, sending the sid and the homework result string under "sid"
 * and "homework_result_data". A request such as PaperCommitRequest then adds its signing and
 * device fields on top of this map.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PaperCommitApiParameter implements ApiParameter {

    private String sid;

    private String homeworkResultData;

    public PaperCommitApiParameter(String sid, String homeworkResultData){
        this.sid = sid;
        this.homeworkResultData = homeworkResultData;
    }
    @Override
    public ApiParamMap buildParameter(){
        ApiParamMap params = new ApiParamMap();
        params.put("sid", new ApiParamMap.ParamData(sid, true));
        params.put("homework_result_data", new ApiParamMap.ParamData(homeworkResultData, true));
        return params;
    }
}
