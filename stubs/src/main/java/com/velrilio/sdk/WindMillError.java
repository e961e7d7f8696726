// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_NOT_INIT(600100, "SDK is not initialized"),
    ERROR_AD_LOAD_FAIL_NO_FILL(600200, "no ad fill"),
    ERROR_AD_NOT_READY(600201, "ad is not ready"),
    ERROR_AD_ADAPTER_LOAD(600300, "adapter load error"),
    ERROR_AD_ADAPTER_PLAY(600301, "adapter play error");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
