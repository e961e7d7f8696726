/*
 * Returns a new empty ApiParamMap on each call, so this request adds no fields of its own.
 */
package com.sybelio.library.source;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 获取动态资源下载地址的请求参数。公共参数(系统、版本、渠道、设备)由 SourceDownloadRequest 添加。
 */
public class SourceDownloadApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
