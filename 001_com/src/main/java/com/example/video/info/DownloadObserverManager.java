package com.example.video.info;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * Remembers the observer given to each download, by url, so a list showing the download can find
 * it again and so it can be dropped when the download goes away.
 */
public class DownloadObserverManager {

    private static final Map<String, Observer> sObservers = new HashMap<>();

    public static synchronized void addObserver(String url, Observer observer) {
        sObservers.put(url, observer);
    }
}
