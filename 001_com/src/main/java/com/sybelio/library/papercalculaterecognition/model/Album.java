/*
 * Holds a photo album's name, cover and image count; the constructor sets name and cover, while
 * count stays 0 until setCount is called.
 */
package com.sybelio.library.papercalculaterecognition.model;

/**
 * 描述: 相册实体类
 */
public class Album {

    private String cover;
    private String name;
    private int count;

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
