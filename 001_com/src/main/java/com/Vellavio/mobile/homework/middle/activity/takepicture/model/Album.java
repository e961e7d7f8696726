/*
 * Simple mutable holder for one album's name, cover and item count.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.model;

/**
 * 相册
 */

public class Album {

    private String name;
    private String cover;
    private int count;

    /**
     * Only the name and cover are set here. The count stays 0 until setCount is called.
     */
    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }
}
