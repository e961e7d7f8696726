package com.sybelio.webkit.hydra;

import java.io.InputStream;
import java.util.Map;

/**
 * A resource response of a web page, whatever web engine is in use.
 */
public interface IWebResourceResponse {
    InputStream getData();

    String getEncoding();

    String getMimeType();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    int getStatusCode();
}
