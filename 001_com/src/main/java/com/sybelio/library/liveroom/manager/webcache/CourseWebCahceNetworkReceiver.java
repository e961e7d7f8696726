package com.sybelio.library.liveroom.manager.webcache;

import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver;
import com.sybelio.library.liveroom.service.LiveRoomService;

/**
 * Course-ware download follows the network: stopped off wifi, restarted on wifi.
 */
public class CourseWebCahceNetworkReceiver implements CourseNetworkChangedObserver {

    @Override
    public void networkStateChange(int type, String info) {
        if (type == 1) {
            LiveRoomService.startCourseDownloadWithNet();
        } else {
            LiveRoomService.stopCourseDownload();
        }
    }
}
