/*
 * Holds one player's configuration as plain mutable fields: a fresh instance has hardware
 * decoding, OpenSL ES and media-data-source use all off, no pixel format, and only the texture
 * view enabled, while noneViewSettings() starts from those defaults and switches to the no-view
 * mode instead.
 */
package com.sybelio.library.liveroom.player.media;

public class Settings {

    private boolean usingMediaCodec = false;
    private boolean customMediaCodecConfig = false;// 硬件解码自定义配置
    private boolean usingMediaCodecAutoRotate = false;
    private boolean mediaCodecHandleResolutionChange = false;
    private boolean usingOpenSLES = false;
    /**
     * Stays null unless setPixelFormat is called, so readers of getPixelFormat must handle null.
     */
    private String pixelFormat = null;
    /**
     * The three view flags are independent booleans; nothing here stops several being true or all
     * being false at once.
     */
    private boolean enableNoView = false;
    private boolean enableSurfaceView = false;
    private boolean enableTextureView = true;

    private boolean usingMediaDataSource = false;

    /**
     * Returns a new instance on every call, so a caller can change its copy without affecting
     * settings obtained elsewhere.
     */
    public static Settings defaultSettings() {
        return new Settings();
    }

    public static Settings noneViewSettings() {
        Settings noneSettings = new Settings();
        noneSettings.setEnableNoView(true);
        // Already false by default, but setting it again makes the no-view state explicit.
        noneSettings.setEnableSurfaceView(false);
        // Needed because a new instance has texture view enabled; without this line both the
        // no-view and texture-view flags would be true.
        noneSettings.setEnableTextureView(false);
        return noneSettings;
    }

    public boolean getEnableNoView() {
        return enableNoView;
    }

    public boolean getEnableSurfaceView() {
        return enableSurfaceView;
    }

    public boolean getEnableTextureView() {
        return enableTextureView;
    }

    public boolean getMediaCodecHandleResolutionChange() {
        return mediaCodecHandleResolutionChange;
    }

    public String getPixelFormat() {
        return pixelFormat;
    }

    public boolean getUsingMediaCodec() {
        return usingMediaCodec;
    }

    public boolean getUsingMediaCodecAutoRotate() {
        return usingMediaCodecAutoRotate;
    }

    public boolean getUsingMediaDataSource() {
        return usingMediaDataSource;
    }

    public boolean getUsingOpenSLES() {
        return usingOpenSLES;
    }

    public boolean isCustomMediaCodecConfig() {
        return customMediaCodecConfig;
    }

    public void setCustomMediaCodecConfig(boolean customMediaCodecConfig) {
        this.customMediaCodecConfig = customMediaCodecConfig;
    }

    public void setEnableNoView(boolean enableNoView) {
        this.enableNoView = enableNoView;
    }

    public void setEnableSurfaceView(boolean enableSurfaceView) {
        this.enableSurfaceView = enableSurfaceView;
    }

    public void setEnableTextureView(boolean enableTextureView) {
        this.enableTextureView = enableTextureView;
    }

    public void setMediaCodecHandleResolutionChange(boolean mediaCodecHandleResolutionChange) {
        this.mediaCodecHandleResolutionChange = mediaCodecHandleResolutionChange;
    }

    /**
     * Stored as given with no format check; passing null restores the default.
     */
    public void setPixelFormat(String pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    public void setUsingMediaCodecAutoRotate(boolean usingMediaCodecAutoRotate) {
        this.usingMediaCodecAutoRotate = usingMediaCodecAutoRotate;
    }

    public void setUsingMediaDataSource(boolean usingMediaDataSource) {
        this.usingMediaDataSource = usingMediaDataSource;
    }

    /**
     * Like every setter here, a plain field write with no validation and no synchronization.
     */
    public void setUsingOpenSLES(boolean usingOpenSLES) {
        this.usingOpenSLES = usingOpenSLES;
    }
}
