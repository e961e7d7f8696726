/*
 * Supplies the single bucket_config_name field that CommitAliParamsRequest.buildParameter signs
 * together with its own app and session fields.
 */
package com.sybelio.aliupload.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CommonAliUploadApiParamter implements ApiParameter {

    private String bucketConfigName = "";

    public CommonAliUploadApiParamter(String configName) {
        bucketConfigName = configName;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        paramMap.put("bucket_config_name", new ApiParamMap.ParamData(bucketConfigName, true));
        return paramMap;
    }

}
