package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 静态资源接口的参数：没有自己的参数，app_key、签名和设备信息由 {@link StaticResourceRequest} 补上。
 */
public class StaticResourceApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
