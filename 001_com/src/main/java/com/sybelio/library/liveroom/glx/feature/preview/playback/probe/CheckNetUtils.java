package com.sybelio.library.liveroom.glx.feature.preview.playback.probe;

/**
 * Domain check for the playback line probe, done by the app's network check
 * (com.sybelio.library.checknetwork.CheckNetUtils).
 */
public class CheckNetUtils {

    /**
     * Requests the url (with the Host header set to domain when it holds a raw IP).
     *
     * @return the HTTP status code as text, "" when the request failed
     */
    public static String checkNetworkGet(String checkUrl, String domain, boolean bUsedIP) {
        return com.sybelio.library.checknetwork.CheckNetUtils.checkNetworkHijacking(checkUrl, domain, bUsedIP, false);
    }
}
