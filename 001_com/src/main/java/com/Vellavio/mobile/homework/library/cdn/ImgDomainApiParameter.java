package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 图片域名接口的参数：没有自己的参数，app_key、签名和设备信息由 {@link ImgDomainRequest} 补上。
 */
public class ImgDomainApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
