/*
 * Exception passed to a ResponseListener when a request fails, optionally holding the
 * NetworkResponse that produced it and a numeric error code.
 */
package com.sybelio.network.api;

@Deprecated
public class NetworkError extends Exception {
	private final NetworkResponse mNetworkResponse;
	/**
	 * Stays 0 unless a constructor that takes a code or setErrorCode sets it; ApiRequest forwards
	 * this value to ApiListener.onApiError.
	 */
	private int errorCode;
	
	public NetworkError() {
		mNetworkResponse = null;
	}

	public NetworkError(NetworkResponse response) {
		mNetworkResponse = response;
	}

	public NetworkError(Throwable cause) {
		super(cause);
		mNetworkResponse = null;
	}

	public NetworkError(String detailMessage) {
		super(detailMessage);
		mNetworkResponse = null;
	}
	
	public NetworkError(String detailMessage, int errorCode) {
		super(detailMessage);
		mNetworkResponse = null;
        this.errorCode = errorCode;
	}

	public NetworkError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		mNetworkResponse = null;
	}

	public NetworkError(NetworkResponse response, String detailMessage, int errorCode) {
		super(detailMessage);
		mNetworkResponse = response;
        this.errorCode = errorCode;
	}
	
	public NetworkError(NetworkResponse response, String detailMessage, Throwable throwable, int errorCode) {
		super(detailMessage, throwable);
		mNetworkResponse = response;
        this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * Null for errors raised before any reply exists, such as the no-network case and the
	 * URL-building failure.
	 */
	public NetworkResponse getNetworkResponse() {
		return mNetworkResponse;
	}
}
