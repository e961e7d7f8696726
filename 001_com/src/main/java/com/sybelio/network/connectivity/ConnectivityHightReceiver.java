/*
 * Registers a platform network callback on API 21 and above and forwards network changes to a
 * ConnectivityCallback through ConnectivityNetworkCallback. From Android N it follows the system
 * default network. Below N it listens through a request built with the builder's default
 * capabilities.
 */
package com.sybelio.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.sybelio.utils.ContextProvider;

/**
 * 5.0以上网络监听接收器
 */
public class ConnectivityHightReceiver implements ConnectivityReceiver {

    private ConnectivityNetworkCallback networkCallback;
    /**
     * Fetched when the object is constructed, so ContextProvider must already hold the application
     * context at that point.
     */
    private ConnectivityManager connectivityManager = (ConnectivityManager) ContextProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void registerNetworkChangeListener(ConnectivityCallback callback) {
        // The wrapper is kept so that unregisterNetworkChangeListener can hand the same instance
        // back to the system.
        networkCallback = new ConnectivityNetworkCallback(callback);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder().build();
            // 注册监听
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void unregisterNetworkChangeListener() {
        // The null check and the reset below make a second unregister call, or one made before any
        // registration, do nothing.
        if (networkCallback != null) {
            // 取消网络连接状态的监听
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }
}
