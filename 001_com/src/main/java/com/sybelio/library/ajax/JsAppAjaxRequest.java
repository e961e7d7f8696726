/*
 * Network request whose target is a full url given per call rather than a fixed server base, with
 * cookies looked up for that same url. The base request class drives the call and invokes these
 * overrides to get the uri and cookies and to report errors.
 */
package com.sybelio.library.ajax;

import android.net.Uri;

import com.sybelio.network.NetworkUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class JsAppAjaxRequest<P extends ApiParameter, R extends ApiResponseData> extends ApiRequest<P, R> {


    /**
     * 数据请求url
     */
    private String url = "";

    public JsAppAjaxRequest(ApiDataParser<R> responseDataParser, ApiListener listener, String url) {
        super(responseDataParser, listener);
        this.url = url;
    }

    /**
     * This constructor leaves url empty, so the base uri and the cookie lookup both work from an
     * empty string.
     */
    public JsAppAjaxRequest(ApiDataParser<R> responseDataParser) {
        super(responseDataParser);
    }

    /**
     * 服务器请求BaseUri
     *
     * @return Uri
     */
    @Override
    protected Uri getBaseReqUri() {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        return uriBuilder.build();
    }

    /**
     * 获取Cookies
     *
     * @return cookies数据
     */
    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(url);
    }

    /**
     * 解析错误信息
     *
     * @param url   url
     * @param error 错误
     */
    @Override
    protected void parseErrorInfo(String url, NetworkError error) {
        // Gathers network type, url and, when error is non-null, its cause and message into one
        // string; both Exception and Error are caught, so a failure here does not propagate into
        // the request flow.
        try {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("|| network=" + NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext()));
            messageBuilder.append("|| url=" + url);
            if (error != null) {
                messageBuilder.append("|| error_exception=" + Utils.getMessageInfoFromThrowable(error.getCause()));
                messageBuilder.append("|| error_message=" + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
