/*
 * Builds the request parameters for asking whether a user is bound. It sends a fixed user type,
 * the user code passed through NativeUtil.encrypt, and two flag entries about encryption, all
 * marked required.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * 用户是否已绑定接口请求参数类
 */
public class MiddleUserIsBindApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("UserIsBindApiParameterByRole");

    /**用户类型**/
    private String userType = "3";
    private String userCode ;

    public MiddleUserIsBindApiParameter(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("user_type", new ParamData(userType, true));
        // Only user_code goes through NativeUtil.encrypt; user_type is sent as the plain string
        // held in userType.
        params.put("user_code", new ParamData(NativeUtil.encrypt(userCode), true));
        params.put("encrypt", new ParamData("true", true));
        params.put("is_no_need_sig", new ParamData("encrypt", true));
        return params;
    }
}
