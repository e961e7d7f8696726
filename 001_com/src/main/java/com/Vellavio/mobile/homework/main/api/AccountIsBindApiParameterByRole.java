/*
 * Builds the parameter map for a single user lookup. The only value is the user id given to the
 * constructor, sent under the key user_id without any change.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class AccountIsBindApiParameterByRole implements ApiParameter {
    private String userId;

    public AccountIsBindApiParameterByRole(String userId) {
        this.userId = userId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_id", new ApiParamMap.ParamData(userId, true));
        return paramMap;
    }

}
