/*
 * Puts the last-message time into the request map as "create_time", written as a decimal string,
 * so 1500 becomes "1500"; RedDotRequest then adds its own fields and the signature.
 */
package com.Vellavio.mobile.homework.library.redhot;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class RedHotApiParameter implements ApiParameter {

    private long createTime = 0;

    public RedHotApiParameter(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("create_time", new ApiParamMap.ParamData(createTime + "", true));
        return params;
    }
}
