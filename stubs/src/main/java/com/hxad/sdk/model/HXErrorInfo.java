// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.model;

public class HXErrorInfo {
    public static final String CODE_NO_FILL = "40004";

    private final String code;
    private final String message;

    public HXErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static HXErrorInfo noFill() {
        return new HXErrorInfo(CODE_NO_FILL, "no ad fill");
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HXErrorInfo{code='" + code + "', message='" + message + "'}";
    }
}
