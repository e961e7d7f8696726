/*
 * Callbacks for retry, check and stop actions from an empty view.
 */
package com.galvevio.base.ui.listener;

public interface EmptyViewListener {
    void errorRetry();
    void errorCheck();
    void stopCheck();
}
