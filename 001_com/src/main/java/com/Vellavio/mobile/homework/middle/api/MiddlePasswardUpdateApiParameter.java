/*
 * Builds the parameters for setting a new password with a user code and a verification code. The
 * user code and password go through NativeUtil.encrypt, while the verification code is sent as
 * given. Fixed user_type, encrypt and is_no_need_sig values are added to each new map.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class MiddlePasswardUpdateApiParameter implements ApiParameter {

    /**
     * 密码
     */
    private String password = "";
    /**
     * 用户账号
     */
    private String userCode = "";
    /**
     * 验证码
     */
    private String verifyCode = "";

    /**
     * The argument order is user code, verify code, then password, which differs from the order in
     * which the fields are declared.
     */
    public MiddlePasswardUpdateApiParameter(String userCode,String verifyCode,
                                            String password) {
        this.password = password;
        this.userCode = userCode;
        this.verifyCode = verifyCode;

    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        {
            paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
            // verify_code is sent unencrypted, unlike user_code and passwd.
            paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
            paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(password), true));
            paramMap.put("user_type" ,new ApiParamMap.ParamData("3",true));
            paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
            paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        }
        return paramMap;
    }
}
