/*
 * Adapts GetRecordResponseData.parseRawData to the ApiDataParser contract and casts its result to
 * the caller's type R.
 */
package com.sybelio.library.recordengine.request;

import com.sybelio.network.api.ApiDataParser;

/**
 * 录音模式配置的返回解析
 */
public class GetRecordDataParse<R extends GetRecordResponseData> implements ApiDataParser<R> {

    @SuppressWarnings("unchecked")
    @Override
    public R parse(String jsonString) {
        return (R) GetRecordResponseData.parseRawData(jsonString);
    }
}
