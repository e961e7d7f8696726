/*
 * Builds the request that confirms a verification code. It sends the fixed user type 3 as text and
 * the code, which comes from the constructor or from setmVerifyCode.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

/**
 * 验证确认（验证绑定账号）接口
 */
public class MiddleVerifyConfirmNumApiParameter implements ApiParameter {


    /**验证码**/
    private String verifyCode ;

    /**用户类型**/
    private int userType = 3;
    /**
     * The no-argument constructor leaves verifyCode null until setmVerifyCode is called, and
     * buildParameter does not check it.
     */
    public MiddleVerifyConfirmNumApiParameter() {

    }


    public MiddleVerifyConfirmNumApiParameter(String code){
        this.verifyCode = code;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("user_type", new ParamData(userType+"", true));
        params.put("verify_code", new ParamData(verifyCode, true));
        return params;
    }


    public String getmVerifyCode() {
        return verifyCode;
    }

    public void setmVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
