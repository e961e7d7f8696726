/*
 * Read-only view of one logged network exchange: its time and cost, the request URL, method and
 * headers, and the response code, message, length, type and body.
 */
package com.galvevio.biz.bean;

public interface INetLog {

    String getTime();

    long getTimeMillis();

    String getTimeCost();

    String getRequestUrl();
    String getRequestMethod();
    String getRequestHeaders();

    int getResponseCode();
    String getResponseMessage();
    long getResponseLength();
    String getResponseContentType();
    String getResponseBody();
}
