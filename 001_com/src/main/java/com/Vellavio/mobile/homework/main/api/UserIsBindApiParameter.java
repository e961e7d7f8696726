/*
 * Builds the fields for an account-binding check: user_type fixed at "3" and the account text
 * exactly as given, without encryption. The object holds no other state.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserIsBindApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    //所填账号
    private String userCode;
    //用户名类型

    private String userType = "3";

    public UserIsBindApiParameter(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_type", new ApiParamMap.ParamData(userType, true));
        map.put("user_code", new ApiParamMap.ParamData(userCode, true));
        return map;
    }
}
