package com.sybelio.network.connectivity;

/**
 * Watches the network in the way the system version allows and tells one callback about changes.
 */
public interface ConnectivityReceiver {
    void registerNetworkChangeListener(ConnectivityCallback callback);
}
