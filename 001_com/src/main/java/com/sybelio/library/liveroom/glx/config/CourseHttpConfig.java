package com.sybelio.library.liveroom.glx.config;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

/**
 * HTTP addresses of the live-class back end, built from the login host of the DNS config when
 * loadConfig runs (the environment decides which host that is).
 */
public class CourseHttpConfig {

    /**
     * Prefix of the stream address of an assistant/teacher stage stream: prefix + liveId[_userId].
     */
    public String ALI_URL_PRIFIX = "";

    /**
     * Playback extend info (line list, chat and interaction file paths).
     */
    public String sGetExtendInfoUrl = "";

    /**
     * Signed m3u8 address of a playback line.
     */
    public String sGetM3u8Url = "";

    private String DOMAIN_UPLOAD_URL = "/upload/file";

    public void loadConfig() {
        String host = LiveRoomLibraryConfig.DNS_CONFIG.LOGIN_DOMAIN;
        if (host == null) {
            host = "";
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        sGetExtendInfoUrl = host + "/live/playback/extend_info";
        sGetM3u8Url = host + "/live/playback/m3u8";
        ALI_URL_PRIFIX = host.replaceFirst("^https?://", "rtmp://") + "/live/";
    }

    /**
     * Path of the audio upload, appended to the live config's logical_short_base_url.
     */
    public String getDOMAIN_UPLOAD_URL() {
        return DOMAIN_UPLOAD_URL;
    }

    public void onDestroy() {
        sGetExtendInfoUrl = "";
        sGetM3u8Url = "";
        ALI_URL_PRIFIX = "";
    }
}
