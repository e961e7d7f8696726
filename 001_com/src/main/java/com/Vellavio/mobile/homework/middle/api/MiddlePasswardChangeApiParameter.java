/*
 * Builds the parameters for changing a password from an old and a new password. Each is passed
 * through NativeUtil.encrypt and put into a fresh map together with an encrypt flag of "true".
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class MiddlePasswardChangeApiParameter implements ApiParameter {
    /**
     * 旧密码
     */
    private String password = "";
    /**
     * 新密码
     */
    private String newPassword = "";

    public MiddlePasswardChangeApiParameter(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        {
            // passwd carries the old password and new_passwd the new one, so swapping the
            // constructor arguments would swap them in the request.
            paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(password), true));
            paramMap.put("new_passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(newPassword), true));
            paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        }
        return paramMap;
    }
}
