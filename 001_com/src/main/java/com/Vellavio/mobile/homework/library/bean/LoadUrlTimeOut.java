/*
 * Holds a load timeout for each network type, mapped by Gson from the keys 2g, 3g, 4g and wifi.
 * Each one defaults to 10 * 1000 = 10000 and can be changed through its setter. getTimeOut returns
 * the value for the current network.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class LoadUrlTimeOut {
    @SerializedName("2g")
    private long m2G = 10 * 1000;

    @SerializedName("3g")
    private long m3G = 10 * 1000;

    @SerializedName("4g")
    private long m4G = 10 * 1000;

    @SerializedName("wifi")
    private long mWifi = 10 * 1000;

    public long getTimeOut() {
        // The type is trimmed and lowercased, so " WiFi " matches "wifi". Any type not listed,
        // such as "5g" or an unknown one, falls back to the 2G value.
        String netWorkType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext()).trim().toLowerCase();
        long timeOut;
        if (Utils.isStringEquals("2g", netWorkType)) {
            timeOut = m2G;
        } else if (Utils.isStringEquals("3g", netWorkType)) {
            timeOut = m3G;
        } else if (Utils.isStringEquals("4g", netWorkType)) {
            timeOut = m4G;
        } else if (Utils.isStringEquals("wifi", netWorkType)) {
            timeOut = mWifi;
        } else {
            timeOut = m2G;
        }
        return timeOut;
    }

    public void setM2G(long m2G) {
        this.m2G = m2G;
    }


    public void setM3G(long m3G) {
        this.m3G = m3G;
    }


    public void setM4G(long m4G) {
        this.m4G = m4G;
    }

    public void setmWifi(long mWifi) {
        this.mWifi = mWifi;
    }
}
