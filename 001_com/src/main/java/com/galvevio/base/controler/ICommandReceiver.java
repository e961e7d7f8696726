/*
 * Receives a command by integer ID, together with optional params and result containers.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public interface ICommandReceiver {
    boolean receiveCommand(int id, IContainer params, IContainer result);
}
