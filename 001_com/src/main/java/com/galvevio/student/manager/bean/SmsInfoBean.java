/*
 * Mutable holder for a message body and a long date value, with plain getters and setters and no
 * validation.
 */
package com.galvevio.student.manager.bean;

public class SmsInfoBean {
    private String body;
    private long date;

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
