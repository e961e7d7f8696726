/*
 * Supplies the single source field for the feedback-type request, which
 * MiddleRequestFactory.request sends as MIDDLE_API_REQ_POST_USER_FEEDBACK_TYPE_GET.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleUserFeedBackTypeGetParameter implements ApiParameter {
    private String source = "";

    public MiddleUserFeedBackTypeGetParameter(String source) {
        this.source = source;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap mp = new ApiParamMap();
        mp.put("source", new ApiParamMap.ParamData(this.source, true));
        return mp;
    }
}
