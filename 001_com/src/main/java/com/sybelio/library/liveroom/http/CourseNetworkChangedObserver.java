package com.sybelio.library.liveroom.http;

/**
 * Told when the connection type changes. type is CourseNetworkManager.connectType: -1 none,
 * 0 mobile, 1 wifi.
 */
public interface CourseNetworkChangedObserver {

    void networkStateChange(int type, String info);
}
