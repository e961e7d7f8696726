/*
 * Holds a JSON result with result, message, integral and teacher_WX strings, plus an integer
 * resultCode. The integral arrives as a string, so any arithmetic on it needs parsing first.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiddleAwardIntegralsResultData implements Serializable {

    @SerializedName("result")
    private String result;
    @SerializedName("message")
    private String message;
    @SerializedName("integral")
    private String integral;
    @SerializedName("teacher_WX")
    private String teacher_WX;
    /**
     * Read from the resultCode key but exposed through getResultX and setResultX. As a primitive,
     * it is 0 when the key is absent.
     */
    @SerializedName("resultCode")
    private int resultCode;

    public String getIntegral() {
        return integral;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public int getResultX() {
        return resultCode;
    }

    public String getTeacher_WX() {
        return teacher_WX;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultX(int resultCode) {

        this.resultCode = resultCode;
    }

    public void setTeacher_WX(String teacher_WX) {

        this.teacher_WX = teacher_WX;
    }

    /**
     * Builds a debug string from the four string fields; resultCode does not appear in it.
     */
    @Override
    public String toString() {
        return "MiddleAwardIntegralsResultData{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", integral='" + integral + '\'' +
                ", teacher_WX='" + teacher_WX + '\'' +
                '}';
    }
}
