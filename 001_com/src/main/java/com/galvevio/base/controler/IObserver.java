/*
 * Handles a message by integer ID with params and result containers; BaseUiManager implements it.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public interface IObserver {
    boolean handleMessage(int id, IContainer params, IContainer result);
}
