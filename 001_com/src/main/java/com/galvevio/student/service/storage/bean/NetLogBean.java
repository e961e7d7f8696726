/*
 * Realm model class for one recorded HTTP exchange, exposed through the INetLog getters. It holds
 * the request method, URL and headers, the response code, message, content type, length and body,
 * and timing data. Its key is a random UUID assigned on construction, and the setters fill in
 * every other field. getTime derives a display string from timeMillis and does not read timeCost.
 */
package com.galvevio.student.service.storage.bean;

import com.galvevio.biz.bean.INetLog;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class NetLogBean extends RealmObject implements INetLog {
    /**
     * The class has no setter for id. It is only assigned in the constructor, so it serves as a
     * fixed primary key.
     */
    @PrimaryKey
    private String id;
    private String requestMethod;
    private String requestUrl;
    private String requestHeaders;
    /**
     * This value is read as epoch milliseconds by getTime. It defaults to 0 until setTimeMillis is
     * called.
     */
    private long timeMillis;
    /**
     * The duration is kept as a String, so nothing here parses it or checks that it is numeric.
     */
    private String timeCost;
    private int responseCode;
    private String responseMessage;
    private String responseContentType;
    private long responseLength;
    private String responseBody;

    /**
     * Each new instance gets a fresh random UUID, which keeps the primary keys of separately
     * created logs distinct.
     */
    public NetLogBean() {
        id= UUID.randomUUID().toString();
    }

    @Override
    public String getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public String getRequestMethod() {
        return requestMethod;
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getResponseContentType() {
        return responseContentType;
    }

    @Override
    public long getResponseLength() {
        return responseLength;
    }

    @Override
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * The formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads. The pattern leaves out the year and uses the default time zone. For example, a
     * timeMillis of 0 in UTC gives "01-01 00:00:00".
     */
    @Override
    public String getTime() {
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm:ss");
        Date date=new Date(timeMillis);
        return sdf.format(date);
    }

    @Override
    public String getTimeCost() {
        return timeCost;
    }

    @Override
    public long getTimeMillis() {
        return timeMillis;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseContentType(String responseContentType) {
        this.responseContentType = responseContentType;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

}
