package com.sybelio.library.liveroom.http;

import com.sybelio.service.IService;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;

/**
 * Current connection of the device as the network receiver last saw it, and the observers of its
 * changes. The receiver lives in the "live_sdk" service (LiveRoomService), so registration goes
 * through that service.
 */
public class CourseNetworkManager {

    /**
     * -1 none, 0 mobile, 1 wifi.
     */
    public static volatile int connectType = -1;

    /**
     * When connectType last changed (ms).
     */
    public static volatile long connectChangeTime = 0;

    /**
     * Description of the current network, e.g. "wifi".
     */
    public static volatile String networkInfo = "";

    public static boolean isNetworkConnected() {
        return connectType != -1;
    }

    public static String getNetworkDesc() {
        String type;
        switch (connectType) {
            case 0:
                type = "mobile";
                break;
            case 1:
                type = "wifi";
                break;
            default:
                type = "none";
                break;
        }
        if (networkInfo == null || networkInfo.length() == 0) {
            return type;
        }
        return type + ":" + networkInfo;
    }

    public static void registerObserver(CourseNetworkChangedObserver observer) {
        revoke("network_register_observer", observer);
    }

    public static void unregisterObserver(CourseNetworkChangedObserver observer) {
        revoke("network_unregister_observer", observer);
    }

    public static void unregisterAllObserver() {
        revoke("network_unregister_all_observer", null);
    }

    private static void revoke(String name, Object param) {
        try {
            IService service = ServiceCenterManager.getService("live_sdk");
            if (service == null) {
                return;
            }
            service.revokeMethod(new PostMethodParams(name, new Object[]{param}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
