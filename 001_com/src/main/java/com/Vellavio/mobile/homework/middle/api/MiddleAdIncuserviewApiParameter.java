/*
 * Turns the aid and count strings given to the constructor into an ApiParamMap with entries named
 * aid and count, each wrapped in a ParamData with the flag true.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Description：广告位增加浏览量
 */
public class MiddleAdIncuserviewApiParameter implements ApiParameter {
    private String aid;
    private String count;

    /**
     * @param aid   广告位id
     * @param count 增加浏览量
     */
    public MiddleAdIncuserviewApiParameter(String aid, String count) {
        this.aid = aid;
        this.count = count;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameter = new ApiParamMap();
        // Prefixing "" turns a null field into the text null instead of throwing.
        parameter.put("aid", new ApiParamMap.ParamData("" + aid, true));
        parameter.put("count", new ApiParamMap.ParamData("" + count, true));
        return parameter;
    }
}
