/*
 * Supplies the body parameters for the network-check config request, which are always an empty
 * map.
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 获取网络检测配置的请求参数。签名和公共参数由 CheckRequest 添加。
 */
public class CheckApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
