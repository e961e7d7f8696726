/*
 * Builds the request fields for a session-key login. session_key is always present; when a vendor
 * was given, the vendor value and an is_no_need_sig entry naming it are added as well.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleSessionLoginApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("LoginApiParameter");
    private String sessionKey = "";
    /**
     * -1 means no vendor. The one-argument constructor leaves that value, so buildParameter then
     * omits both vendor fields.
     */
    private int vendor  = -1 ;

    public MiddleSessionLoginApiParameter(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public MiddleSessionLoginApiParameter(String sessionKey,int type) {
        this.sessionKey = sessionKey;
        this.vendor  = type ;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap mp = new ApiParamMap();
        mp.put("session_key", new ApiParamMap.ParamData(this.sessionKey, true));
        if(vendor != -1){
            mp.put("vendor", new ApiParamMap.ParamData(vendor+"", true));
            mp.put("is_no_need_sig", new ApiParamMap.ParamData("vendor"));
        }
        return mp;
    }
}
