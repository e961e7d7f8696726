package com.sybelio.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.util.Observable;

/**
 * Static instance for observe network connectivity change
 * Network connectivity change may happen when:
 * 1. Network connects or disconnects
 * 2. User switches network type(wifi, 3g, 2g)
 * 3. User changes current APN proxy or alter network configuration
 */
public class NetworkConnectivityObservable extends Observable {
    /**
     * Created lazily under the class lock in getInstance. It lives for the whole process, so its
     * receiver is never unregistered.
     */
    private static NetworkConnectivityObservable sObservable;
    private NetworkConnectivityReceiver mReceiver;

    /**
     * Construction registers the broadcast receiver, so the first getInstance call needs
     * ContextProvider to already hold the application context.
     */
    private NetworkConnectivityObservable() {
        init();
    }

    public synchronized static NetworkConnectivityObservable getInstance() {
        if (sObservable == null) {
            sObservable = new NetworkConnectivityObservable();
        }
        return sObservable;
    }

    private class NetworkConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            YrLogger.i("NetworkConnectivityObservable.NetworkConnectivityReceiver", "网络环境改变");
            // java.util.Observable ignores notifyObservers unless setChanged was called first.
            setChanged();
            notifyObservers();
        }

    }

    public void init() {
        mReceiver = new NetworkConnectivityReceiver();
        // Registered on the application context so the registration is not tied to any Activity.
        ContextProvider.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
