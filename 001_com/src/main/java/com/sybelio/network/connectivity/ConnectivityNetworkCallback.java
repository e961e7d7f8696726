/*
 * Turns platform onAvailable and onLost events into onChange(true) and onChange(false) calls on
 * the wrapped callback. Both flags start true, so the first onAvailable is reported.
 */
package com.sybelio.network.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ConnectivityNetworkCallback extends ConnectivityManager.NetworkCallback {

    private ConnectivityCallback callback;
    /**
     * Set by onLost and cleared when an availability is reported, so repeated onAvailable calls
     * collapse into one report.
     */
    private boolean isCalledOnLost = true;
    private boolean isCalledOnAvailable = true;

    public ConnectivityNetworkCallback(ConnectivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        isCalledOnAvailable = true;
        // Example: available, available reports once; lost, then available reports again.
        if (!isCalledOnLost) return;
        // 网络可用的回调
        isCalledOnLost = false;
        if (callback != null) {
            callback.onChange(true);
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        isCalledOnLost = true;
        // isCalledOnAvailable starts true and is never cleared, so this return is not taken and
        // every onLost reaches the callback.
        if (!isCalledOnAvailable) return;
        // 网络不可用的回调
        if (callback != null) {
            callback.onChange(false);
        }
    }
}
