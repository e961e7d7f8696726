/*
 * Lazily creates one manager and one DeviceInfo, each with a double-checked lock on a volatile
 * field; both locks use the class object. The DeviceInfo is built from the context that
 * ContextProvider returns at the first call and is kept from then on. The model and version
 * methods read Build directly on each call.
 */
package com.sybelio.manager;

import android.os.Build;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;

/**
 * Gives the device facts of this phone: one {@link DeviceInfo} built from the application
 * context on first use, and the model and system version.
 */
public final class DeviceInfoManager {

    private static volatile DeviceInfoManager sInstance;
    private static volatile DeviceInfo sDeviceInfo;

    private DeviceInfoManager() {

    }

    public static DeviceInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static, so callers can get the device info without first fetching the manager instance.
     */
    public static DeviceInfo getDeviceInfo() {
        if (sDeviceInfo == null) {
            synchronized (DeviceInfoManager.class) {
                if (sDeviceInfo == null) {
                    sDeviceInfo = new DeviceInfo(ContextProvider.getApplicationContext());
                }
            }
        }
        return sDeviceInfo;
    }

    public String getDeviceModel() {
        // An empty string instead of null lets callers concatenate or compare the value without
        // checks.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
