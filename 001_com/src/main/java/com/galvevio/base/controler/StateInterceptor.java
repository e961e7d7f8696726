/*
 * Declares a hook that takes the previous state plus params and result containers and returns an
 * InterceptorResult.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public interface StateInterceptor<S extends BaseState, P extends IContainer> {
    InterceptorResult<S, P> goForwardIntercept(S lastState, IContainer params, IContainer result);
}
