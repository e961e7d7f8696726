/*
 * Holds one HTTP reply: its status, raw body string, headers and not-modified flag, plus the
 * parsed result that ApiRequest attaches after parsing.
 */
package com.sybelio.network.api;

import java.util.Collections;
import java.util.Map;

@Deprecated
public class NetworkResponse<R extends ApiResponseData> {
    private final int mStatusCode;
    private final String mData;
    private R mApiResponseData;
    private final Map<String, String> mHeaders;
    private final boolean mNotModified;
    
    /**
     * The short constructors assume status 200, no parsed data and not-modified false; this one
     * supplies an empty map, while the two-argument one stores the headers exactly as passed.
     */
    public NetworkResponse(String data) {
    	this(200, data, null, Collections.<String, String> emptyMap(),  false);
    }
    
    public NetworkResponse(String data, Map<String, String> headers){
    	this(200, data, null, headers, false);
    }
    
    public NetworkResponse(int statusCode, String data, R apiResponseData,Map<String, String> headers, boolean notModified){
    	mStatusCode = statusCode;
		mData = data;
		mApiResponseData = apiResponseData;
		mHeaders = headers;
		mNotModified = notModified;
    }

	public R getApiResponseData() {
		return mApiResponseData;
	}

	public String getData() {
		return mData;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public boolean isNotModified() {
		return mNotModified;
	}

	public void setApiResponseData(R apiResponseData) {
		mApiResponseData = apiResponseData;
	}
	
}
