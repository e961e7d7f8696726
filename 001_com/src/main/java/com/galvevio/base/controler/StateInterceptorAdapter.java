/*
 * Default StateInterceptor whose goForwardIntercept always returns null; a subclass overrides it
 * only when it needs to intercept.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public abstract class StateInterceptorAdapter<S extends BaseState, P extends IContainer> implements StateInterceptor<S, P> {
    @Override
    public InterceptorResult<S, P> goForwardIntercept(S lastState, IContainer params, IContainer result) {
        return null;
    }
}
