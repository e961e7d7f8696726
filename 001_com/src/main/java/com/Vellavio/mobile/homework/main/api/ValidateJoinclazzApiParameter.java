/*
 * Holds a teacher id and a class id and sends both as decimal strings under teacher_id and
 * clazz_id.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ValidateJoinclazzApiParameter implements ApiParameter {
    private long teacherId;
    private long clazzId;


    /**
     * The teacher comes first and the class second. Both are longs, so swapping them still
     * compiles.
     */
    public ValidateJoinclazzApiParameter(long teacherId,long clazzId) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("teacher_id", new ApiParamMap.ParamData(""+teacherId, true));
        map.put("clazz_id", new ApiParamMap.ParamData(""+clazzId, true));
        return map;
    }
}
