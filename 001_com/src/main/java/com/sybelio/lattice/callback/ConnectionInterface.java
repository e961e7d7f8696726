/*
 * Receives the name and address of a device the user picked, as BlueAdapter sends on a row tap.
 */
package com.sybelio.lattice.callback;

public interface ConnectionInterface {
     void callback(String deviceName, String deviceAddr);
}
