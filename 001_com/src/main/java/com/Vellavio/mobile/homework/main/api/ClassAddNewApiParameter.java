/*
 * Builds request parameters for a teacher id and a class id. A scan number is added only when one
 * was supplied and Utils.isStringEmpty does not report it empty.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class ClassAddNewApiParameter implements ApiParameter {

    //老师Id
    private long teacherId;
    //班级Id
    private long clazzId;
    //扫描码
    private String scanNumber;

    /**
     * With this constructor, scanNumber stays null.
     */
    public ClassAddNewApiParameter(long teacherId, long clazzId) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("teacher_id", new ApiParamMap.ParamData("" + teacherId, true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
        // Because this key is conditional, the map holds two or three entries, depending on the
        // constructor used and the text it got.
        if (!Utils.isStringEmpty(scanNumber)) {
            paramMap.put("scan_number", new ApiParamMap.ParamData(scanNumber, true));
        }
        return paramMap;
    }

    public ClassAddNewApiParameter(long teacherId, long clazzId, String scanNumberText) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.scanNumber = scanNumberText;
    }
}
