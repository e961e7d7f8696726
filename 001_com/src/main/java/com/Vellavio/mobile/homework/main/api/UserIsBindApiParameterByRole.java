/*
 * Builds the same binding-check fields as UserIsBindApiParameter, but sends the account through
 * NativeUtil.encrypt and adds two fixed marker fields.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class UserIsBindApiParameterByRole implements ApiParameter {
    YrLogger logger = new YrLogger("UserIsBindApiParameterByRole");

    //所填账号，发送前加密
    private String userCode;
    //用户名类型

    private String userType = "3";

    public UserIsBindApiParameterByRole(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_type", new ApiParamMap.ParamData(userType, true));
        // Encryption runs on each buildParameter call, so userCode stays as plain text inside the
        // object.
        map.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        // The encrypt field is "true" and is_no_need_sig is "encrypt".
        // VerifyValidityByMessageCodeApiParameter adds the same pair.
        map.put("encrypt", new ApiParamMap.ParamData("true", true));
        map.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return map;
    }
}
