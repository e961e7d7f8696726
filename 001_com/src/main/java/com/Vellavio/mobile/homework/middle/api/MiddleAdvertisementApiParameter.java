/*
 * Turns the adPosition string given to the constructor into an ApiParamMap with a single
 * ad_position entry, wrapped in a ParamData with the flag true.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleAdvertisementApiParameter implements ApiParameter {
    private String adPosition;

    /**
     * @param adPosition 查询的广告位
     */
    public MiddleAdvertisementApiParameter(String adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameter = new ApiParamMap();
        // A null adPosition is sent as the text null, since it is joined to "".
        parameter.put("ad_position", new ApiParamMap.ParamData("" + adPosition, true));
        return parameter;
    }
}
