/*
 * Keeps CourseNetworkManager's static connectType, networkInfo and connectChangeTime in line with
 * the device's connectivity, and notifies registered observers. Each broadcast reads the current
 * state through getNetData and passes it to flushNetwork. flushNetwork compares the new type with
 * the stored one before storing it, then notifies only if the type differed. The constructor seeds
 * the stored state without notifying anyone.
 */
package com.sybelio.library.liveroom.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybelio.utils.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts, keeps CourseNetworkManager's state and tells the observers when
 * the connection type changes.
 */
public class CourseNetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * A connection snapshot: type as in CourseNetworkManager.connectType, info a description.
     */
    public static class Data {
        public int type;
        public String info;

        public Data(int type, String info) {
            this.type = type;
            this.info = info;
        }
    }

    private final List<CourseNetworkChangedObserver> observers = new ArrayList<>();

    /**
     * Seeds the static state so that the first broadcast of the same type does not count as a
     * change.
     */
    public CourseNetworkConnectChangedReceiver(Data data) {
        flushNetworkNotObserver(data);
    }

    /**
     * The connection of the device now.
     */
    public static Data getNetData() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager, no active network, or a network that is not connected
            // all report -1 with empty info.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return new Data(-1, "");
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return new Data(1, info.getTypeName());
            }
            return new Data(0, info.getSubtypeName());
        } catch (Throwable e) {
            return new Data(-1, "");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        flushNetwork(getNetData());
    }

    public synchronized void registerObserver(CourseNetworkChangedObserver observer) {
        // Ignores null observers and observers that are already registered, so each observer is
        // notified at most once per change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(CourseNetworkChangedObserver observer) {
        observers.remove(observer);
    }

    public synchronized void unregisterAllObserver() {
        observers.clear();
    }

    /**
     * Stores the state and tells the observers when the type changed.
     */
    public void flushNetwork(Data data) {
        if (data == null) {
            return;
        }
        // Must be computed before flushNetworkNotObserver overwrites connectType; otherwise the
        // comparison would always find no change and no observer would ever be notified.
        boolean changed = data.type != CourseNetworkManager.connectType;
        flushNetworkNotObserver(data);
        if (changed) {
            List<CourseNetworkChangedObserver> copy;
            synchronized (this) {
                // Iterates over a snapshot taken under the lock, so an observer may unregister
                // during its callback. A throwing observer is caught and does not stop the others.
                copy = new ArrayList<>(observers);
            }
            for (CourseNetworkChangedObserver observer : copy) {
                try {
                    observer.networkStateChange(data.type, data.info);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the state without telling anyone.
     */
    public void flushNetworkNotObserver(Data data) {
        if (data == null) {
            return;
        }
        // The timestamp moves only when the type changes; a repeat report of the same type
        // refreshes networkInfo alone.
        if (data.type != CourseNetworkManager.connectType) {
            CourseNetworkManager.connectChangeTime = System.currentTimeMillis();
        }
        CourseNetworkManager.connectType = data.type;
        CourseNetworkManager.networkInfo = data.info;
    }
}
