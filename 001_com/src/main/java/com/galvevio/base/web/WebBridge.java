/*
 * Receives one bridged call: message id, parameter container, result container.
 */
package com.galvevio.base.web;

import com.galvevio.base.model.IContainer;

public interface WebBridge {
    boolean handleMessage(int messageId, IContainer cargo, IContainer result);
}
