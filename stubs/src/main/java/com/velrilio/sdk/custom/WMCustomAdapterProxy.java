// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
// Network init adapters extend this; the mediation calls initializeADN and the adapter answers
// with callInitSuccess / callInitFail.
package com.velrilio.sdk.custom;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    public static final int INIT_NONE = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;

    private int initStatus = INIT_NONE;
    private String initError;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public int baseOnToBidCustomAdapterVersion() {
        return 1;
    }

    public final void callInitSuccess() {
        initStatus = INIT_SUCCESS;
        initError = null;
    }

    public final void callInitFail(int code, String message) {
        initStatus = INIT_FAIL;
        initError = code + " " + message;
        Log.w("WMCustomAdapterProxy", getClass().getSimpleName() + " init failed: " + initError);
    }

    public int getInitStatus() {
        return initStatus;
    }

    public String getInitError() {
        return initError;
    }
}
