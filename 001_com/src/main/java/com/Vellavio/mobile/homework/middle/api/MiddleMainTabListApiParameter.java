/*
 * Supplies request parameters that add nothing: buildParameter makes a new, empty ApiParamMap on
 * every call, so the request carries no extra fields.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 首页Tab列表API请求参数类
 */
public class MiddleMainTabListApiParameter implements ApiParameter {

    public MiddleMainTabListApiParameter() {
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameters = new ApiParamMap();
        return parameters;
    }
}
