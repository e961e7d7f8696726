/*
 * Builds the fields for checking a text-message verification code. It sends the phone number
 * through NativeUtil.encrypt, the code as given, an optional user id and the two fixed encrypt
 * markers.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

public class VerifyValidityByMessageCodeApiParameter implements ApiParameter {

    //手机号明文, 发送前进行加密
    private String userCode;
    //验证码
    private String verifyCode;
    //用户Id, 为空时不传
    private String userId;

    public VerifyValidityByMessageCodeApiParameter(String userCode, String verifyCode, String userId) {
        this.userCode = userCode;
        this.verifyCode = verifyCode;
        this.userId = userId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // The phone number is encrypted when the map is built, not in the constructor, so the
        // object keeps the plain number.
        map.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        map.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        // user_id is left out when Utils.isStringEmpty reports it empty, so the map then holds
        // four entries instead of five.
        if (!Utils.isStringEmpty(userId)) {
            map.put("user_id", new ApiParamMap.ParamData(userId, true));
        }
        map.put("encrypt", new ApiParamMap.ParamData("true", true));
        map.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return map;
    }
}
