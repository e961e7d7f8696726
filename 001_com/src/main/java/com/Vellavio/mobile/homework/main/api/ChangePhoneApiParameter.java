/*
 * Wraps a verification code and emits it under verify_code together with a fixed user_type.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ChangePhoneApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("ModifyCodeApiParameter");
    private String verifyCode;
    /**
     * No constructor or setter changes this, so every map built here sends "3".
     */
    private String userType = "3";


    public ChangePhoneApiParameter(String verfyCodetext) {
        verifyCode = verfyCodetext;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        return paramMap;
    }

}
