/*
 * Lets a StateInterceptor be installed; InterceptorStateManager implements it.
 */
package com.galvevio.base.controler;

public interface IStateInterceptorOperator {
    void setStateInterceptor(StateInterceptor interceptor);
}
