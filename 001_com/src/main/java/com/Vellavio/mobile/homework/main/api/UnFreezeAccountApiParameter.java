/*
 * Carries a user id and a verify code and turns them into the request fields user_id and
 * verify_code.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UnFreezeAccountApiParameter implements ApiParameter {
    private long userId;
    private String verifyCode;

    public UnFreezeAccountApiParameter(long userId,String verifyCode) {
        this.userId = userId;
        this.verifyCode = verifyCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // The long becomes text by string concatenation, so 42 is sent as "42".
        map.put("user_id", new ApiParamMap.ParamData(""+userId, true));
        map.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        return map;
    }
}
