/*
 * Delegates parsing to SourceDownloadApiResponseData.parseRawData and casts the result, unchecked,
 * to the caller's type parameter R.
 */
package com.sybelio.library.source;

import com.sybelio.network.api.ApiDataParser;

/**
 * 动态资源下载地址的返回解析
 */
public class SourceDownloadDataParser<R extends SourceDownloadApiResponseData> implements ApiDataParser<R> {

    @SuppressWarnings("unchecked")
    @Override
    public R parse(String jsonString) {
        return (R) SourceDownloadApiResponseData.parseRawData(jsonString);
    }
}
