/*
 * Callback interface with a single close event.
 */
package com.sybelio.library.liveroom.support.listener;

public interface FloatViewListener {
    void onClose();
}
