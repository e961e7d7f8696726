package com.sybelio.network.api;

/**
 * Turns the body text of a response into the request's response data.
 */
public interface ApiDataParser<R> {
    R parse(String rawData) throws ApiException;
}
