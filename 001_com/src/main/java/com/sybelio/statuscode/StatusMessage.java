/*
 * Holds one status result: an integer code, a message, and an optional Exception and Error, all
 * changeable through setters. The four-argument constructor sets every field, while the
 * single-argument constructors set one field and keep the defaults for the rest.
 */
package com.sybelio.statuscode;

public class StatusMessage {
	
	/**
	 * Stays 1000 when the no-arg or message-only constructor is used; the message defaults to
	 * empty, and the exception and error default to null.
	 */
	private int mStatusCode = 1000;
	
	private String mStatusMessage = "";

	private Exception mException = null;

	private Error mError = null;

	public StatusMessage(int statusCode, String statusMessage, Exception exception, Error error) {
		this.mStatusCode = statusCode;
		this.mStatusMessage = statusMessage;
		this.mException = exception;
		this.mError = error;
	}

	public Error getError() {
		return mError;
	}

	public Exception getException() {
		return mException;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getStatusMessage() {
		return mStatusMessage;
	}

	public void setError(Error error) {
		this.mError = error;
	}

	public void setException(Exception exception) {
		this.mException = exception;
	}

	public void setStatusCode(int statusCode) {
		this.mStatusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.mStatusMessage = statusMessage;
	}

	public StatusMessage() {
		super();
	}
	
	public StatusMessage(String statusMessage) {
		this.mStatusMessage = statusMessage;
	}

	public StatusMessage(int statusCode) {
		this.mStatusCode = statusCode;		
	}
}
