/*
 * Callback told whether the soft keyboard is shown and how tall it is.
 */
package com.sybelio.library.liveroom.support.widget.keyboard;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(boolean hasKeyboardShow, int height);
}
