/*
 * Builds the message list request parameters from a page number given at construction, sent under
 * the "page" key.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleMessageApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("MiddleMessageApiParameter");
    private int pageNumber;

    public MiddleMessageApiParameter(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        // The int goes out as its decimal string, for example 3 becomes "3", and this entry passes
        // false as the second ParamData argument, not true.
        m.put("page", new ApiParamMap.ParamData(String.valueOf(this.pageNumber), false));
        return m;
    }
}
