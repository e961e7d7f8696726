/*
 * General callback that carries a payload, with or without an int action code.
 */
package com.sybelio.lattice.callback;

public interface CommonInterface {

    void callback(int action,Object object);

    void callback(Object object);

}
