package com.sybelio.library.liveroom.support.image;

/**
 * Width and height of an image or of its target view, in pixels. toString gives "WxH".
 */
public class ImageSize {

    private static final String SEPARATOR = "x";

    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A new size with both sides divided by the sample size; for example 800x600 scaled down by 2
     * gives 400x300.
     */
    public ImageSize scaleDown(int sampleSize) {
        return new ImageSize(width / sampleSize, height / sampleSize);
    }

    @Override
    public String toString() {
        return width + SEPARATOR + height;
    }
}
