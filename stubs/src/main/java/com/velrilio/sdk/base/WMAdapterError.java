// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.base;

public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
