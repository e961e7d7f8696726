/*
 * When the service binds, takes the service out of its YQPenBinder and installs the shared
 * YQBlueToothDelegate, so that scan and connect events reach it.
 */
package com.sybelio.library.yqpensdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;

public class YQPenServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This cast holds only for a local binding, where onBind returns a YQPenBinder.
        YQPenBinder binder = (YQPenBinder) service;
        YQPenBluetoothLEService penService = binder.getService();
        penService.setserviceDelegate(YQBlueToothDelegate.getInstance());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
