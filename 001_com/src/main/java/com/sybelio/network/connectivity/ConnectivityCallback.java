package com.sybelio.network.connectivity;

/**
 * Told when the network comes or goes.
 */
public interface ConnectivityCallback {
    void onChange(boolean isConnected);
}
