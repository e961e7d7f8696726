/*
 * Builds the base URI for requests to the zx host from BaseConfig's scheme,
 * StudentCoreConfig.zxHostNew as host and the path YQZYReqType maps to the inherited reqType.
 * Sending and parsing stay with YQZYApiRequest.
 */
package com.Vellavio.mobile.homework.middle.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.network.api.ApiParameter;

public class ZxHostApiRequest<P extends ApiParameter, R extends YQZYApiResponseData> extends
        YQZYApiRequest<P, R> {


    @Override
    protected Uri getBaseReqUri() {
        return generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.zxHostNew,
                YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
    }

    public ZxHostApiRequest(YQZYReqType reqType, YQZYApiListener callback) {
        // The parser comes from YQZYParserFactory by request type and is cast unchecked to this
        // request's R.
        this(reqType, (YQZYApiDataParser<R>) YQZYParserFactory.getParserByType(reqType), callback);
    }

    public ZxHostApiRequest(YQZYReqType reqType, YQZYApiDataParser<R> parser,
                                  YQZYApiListener callback) {
        super(reqType, parser, callback);
    }

}
