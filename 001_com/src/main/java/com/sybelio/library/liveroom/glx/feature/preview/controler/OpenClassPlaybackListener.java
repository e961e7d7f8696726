/*
 * Callbacks for showing and hiding the playback slider's thumbnail preview.
 */
package com.sybelio.library.liveroom.glx.feature.preview.controler;

public interface OpenClassPlaybackListener {
    void onHidePreview();
    void onShowPreview(long time , long progress);
}
