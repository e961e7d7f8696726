package com.example.video.info;

import java.io.Serializable;

/**
 * A video as kept in the local cache list: its title and play url.
 */
public class VideoInfo implements Serializable {
    private String title;
    private String url;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
