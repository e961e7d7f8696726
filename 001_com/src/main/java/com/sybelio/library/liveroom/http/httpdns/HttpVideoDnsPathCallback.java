/*
 * Receives the original RTMP URL, the resolved IP (empty if none) and the URL to play.
 */
package com.sybelio.library.liveroom.http.httpdns;

public interface HttpVideoDnsPathCallback {
    void videoPath(String rtmp_url , String ip , String new_url);
}
