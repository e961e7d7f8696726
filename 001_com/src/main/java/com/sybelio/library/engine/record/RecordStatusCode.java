/*
 * Holds a mutable integer status code and message for a recording outcome; a new instance starts
 * at DEFAULT_STATUS_CODE with an empty message.
 */
package com.sybelio.library.engine.record;

public class RecordStatusCode {

    /**
     * 录音默认状态码
     * */
    public final static int DEFAULT_STATUS_CODE = 1000;
    /**
     * The recording task sets STATUS_INIT before it records and changes it to STATUS_SUCCESS only
     * if no error code has replaced it by the end.
     */
    public final static int STATUS_SUCCESS = 1;
    public final static int STATUS_INIT = 0;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    private int statusCode = DEFAULT_STATUS_CODE;
    private String statusMessage = "";


    public void setStatusCode(int code){
        statusCode = code;
    }

    public void setStatusMessage(String message){
        statusMessage = message;
    }

    public RecordStatusCode(String message, int code){
        statusMessage = message;
        statusCode = code;
    }
    
    public RecordStatusCode(){
    }
}
