package com.sybelio.library.liveroom.http;

/**
 * Result of a live-room HTTP request, parsed to T (String, JSONObject, JSONArray or a Gson type)
 * by HttpCallUtil.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * e is an HttpException for server and network errors.
     */
    public abstract void onFailure(Exception e);
}
