// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core;

import java.io.InputStream;
import java.util.Map;

/**
 * Holds a web response's MIME type, encoding, body stream, status, reason phrase and headers as
 * plain fields, which the constructor sets and the getters and setters read and replace without
 * checks.
 */
public class XWalkWebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private int statusCode;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;

    XWalkWebResourceResponse(String mimeType, String encoding, InputStream data, int statusCode,
                             String reasonPhrase, Map<String, String> responseHeaders) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
