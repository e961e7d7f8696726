/*
 * Callbacks through which the bridge reports low volume, load progress and play progress.
 */
package com.sybelio.library.superaudio.bridge;

public interface ISuperAudioBridgeCallBack {
    void onSuperVolumeTooSmall();
    void onSuperLoadProgressCallBack(Object[] data);
    void onSuperPlayProgressCallBack(Object[] data);
}
