package com.Vellavio.mobile.homework.library.useinfo;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 用户信息接口的参数：没有自己的参数，app_key、session_key 和签名由 {@link UserInfoRequest} 补上。
 */
public class UserInfoApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
