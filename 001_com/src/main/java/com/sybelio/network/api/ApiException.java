/*
 * Checked exception for API request failures that can carry an integer status code beside the
 * message and cause; the code starts at -1 and changes only through the constructors that take a
 * code, the StatusCode constructor, or setStatusCode.
 */
package com.sybelio.network.api;

public class ApiException extends Exception {

    private static final long serialVersionUID = 6887054417921564883L;

    private int statusCode = -1;
    
	public int getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Copies both the message and the code from the enum constant, so new
	 * ApiException(API_ERR_PARSE_HEADER) reports code -2.
	 */
	public ApiException(StatusCode code) {
        this(code.mStatusMsg, code.mStatusCode);
    }

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApiException(String detailMessage) {
		super(detailMessage);
	}

	public ApiException(Throwable cause) {
		super(cause);
	}

	public ApiException() {
		super();
	}
	
	/**
	 * Leaves the message null and records only the status code.
	 */
	public ApiException(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public ApiException(String detailMessage, int statusCode) {
		super(detailMessage);
		this.statusCode = statusCode;
	}

	public ApiException(Exception e) {
		super(e);
	}
	
	public ApiException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}

	public ApiException(String detailMessage, Exception e, int statusCode) {
		super(detailMessage, e);
		this.statusCode = statusCode;
	}
	
    /**
     * Fixed failure kinds, each pairing a negative code with a message.
     */
    static public enum StatusCode {
        API_ERR_PARSE_DEV(-1 , "API error parse device info error"),
        API_ERR_PARSE_HEADER(-2 , "API error parse header error"),
        API_ERR_PARSE_UPDATE_REQUIRED(-3 , "API error update required"),
        ;

        public int    mStatusCode;
        public String mStatusMsg;

        StatusCode(int code , String msg) {
            mStatusCode = code;
            mStatusMsg = msg;
        }
    }
}
