/*
 * Mutable holder that a StateInterceptor returns to redirect a forward move.
 * InterceptorStateManager uses a non-null nextState in place of the requested state, and takes
 * params and result only when params is non-null.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public class InterceptorResult<S extends BaseState, C extends IContainer> {
    public S nextState;
    public C params;
    public C result;

    public S getNextState() {
        return nextState;
    }

    public C getParams() {
        return params;
    }

    public C getResult() {
        return result;
    }

    public void setNextState(S nextState) {
        this.nextState = nextState;
    }

    public void setParams(C params) {
        this.params = params;
    }

    public void setResult(C result) {
        this.result = result;
    }
}
