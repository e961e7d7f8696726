/*
 * Handles the connectivity-change broadcast and tells the one registered callback whether the
 * active network is connected. Registering again replaces the earlier callback.
 */
package com.sybelio.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 5.0以下网络监听接收器: registered for the connectivity-change broadcast, it tells the callback
 * whether a network is connected after each change.
 */
public class ConnectivityLowReceiver extends BroadcastReceiver implements ConnectivityReceiver {

    private ConnectivityCallback callback;

    @Override
    public void registerNetworkChangeListener(ConnectivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a callback is registered, or that carry any other action,
        // are ignored.
        if (callback == null || intent == null
                || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A missing connectivity service or no active network both count as disconnected.
        callback.onChange(networkInfo != null && networkInfo.isConnected());
    }
}
