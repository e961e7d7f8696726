/*
 * Builds the parameters for one page of homework photo history: the page number as a string, a
 * fixed page size of 20, and the student id only when one is given. E.g. pageNum 3 with id ""
 * sends only pageNum=3 and pageSize=20.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

/**
 * 拍作业历史记录接口
 */
public class RecordApiParameter implements ApiParameter {

    private int pageNum;
    private String studentId;

    public RecordApiParameter(int pageNum , String studentId) {
        this.pageNum = pageNum;
        this.studentId = studentId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("pageNum", new ApiParamMap.ParamData(pageNum + "", true));
        paramMap.put("pageSize", new ApiParamMap.ParamData(20 + "", true));
        if (!Utils.isStringEmpty(studentId)) {
            paramMap.put("studentId", new ApiParamMap.ParamData(studentId, true));
        }
        return paramMap;
    }
}
