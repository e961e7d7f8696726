// Stand-in for SVGAPlayer-Android (not served by any registry): only the members this app calls.
// Holds the movie's size, frame rate and frame count read from the file; the sprites are not kept
// (nothing is drawn).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double videoWidth;
    private final double videoHeight;
    private final int FPS;
    private final int frames;
    private float speed = 1f;

    public SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.FPS = fps <= 0 ? 15 : fps;
        this.frames = Math.max(frames, 0);
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
