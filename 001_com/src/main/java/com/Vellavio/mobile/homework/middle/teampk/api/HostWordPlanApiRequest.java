/*
 * Builds requests whose base address uses StudentCoreConfig.wordPlanHost as host, the scheme from
 * BaseConfig and the path looked up from the request type. The short constructor takes its parser
 * from YQZYParserFactory for the same type, so a caller only names the type and the listener.
 */
package com.Vellavio.mobile.homework.middle.teampk.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.middle.api.YQZYApiDataParser;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.api.YQZYApiRequest;
import com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYParserFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYReqType;
import com.sybelio.config.BaseConfig;
import com.sybelio.network.api.ApiParameter;

/**
 * 以 StudentCoreConfig.wordPlanHost 为域名的请求
 */
public class HostWordPlanApiRequest<P extends ApiParameter, R extends YQZYApiResponseData> extends YQZYApiRequest<P, R> {

    public HostWordPlanApiRequest(YQZYReqType reqType, YQZYApiDataParser<R> dataParser,
                                  YQZYApiListener apiListener) {
        super(reqType, dataParser, apiListener);

    }

    public HostWordPlanApiRequest(YQZYReqType reqType, YQZYApiListener apiListener) {
        // The cast to the parser for R is unchecked, so the parser the factory returns for reqType
        // must produce R.
        this(reqType, (YQZYApiDataParser<R>) YQZYParserFactory.getParserByType(reqType), apiListener);
    }

    @Override
    protected Uri getBaseReqUri() {
        return generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.wordPlanHost,
                YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
    }


}
