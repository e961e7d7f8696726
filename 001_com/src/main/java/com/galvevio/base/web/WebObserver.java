package com.galvevio.base.web;

import com.galvevio.base.model.IContainer;

/**
 * Gets bridge messages not taken internally; returns whether it handled them.
 */
public interface WebObserver {
    boolean handleMessage(int messageId, IContainer cargo, IContainer result);
    void requestOpenFileChooser(String acceptType);
}
