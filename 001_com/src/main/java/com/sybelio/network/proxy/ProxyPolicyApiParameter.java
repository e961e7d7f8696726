package com.sybelio.network.proxy;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Parameters of the proxy-policy request: the app's product id. The request adds the signature
 * and the common parameters.
 */
public class ProxyPolicyApiParameter implements ApiParameter {

    private String mProductId;

    public ProxyPolicyApiParameter(String productId) {
        mProductId = productId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameter = new ApiParamMap();
        parameter.put("productId", new ApiParamMap.ParamData(mProductId, true));
        return parameter;
    }
}
