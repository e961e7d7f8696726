/*
 * State manager whose forward moves can be redirected by an optional StateInterceptor. The full
 * goForward overload asks the interceptor first, swaps in its next state and containers where
 * given, then runs the normal stack logic. The shorter goForward overloads delegate to it, so they
 * are intercepted too. Back moves and setCurrentState are not intercepted.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

public abstract class InterceptorStateManager<S extends BaseState, C extends BaseController>
        extends BaseStateManager<S, C> implements IStateInterceptorOperator {

    private StateInterceptor<S, ? extends IContainer> interceptor;

    public InterceptorStateManager(C controller) {
        super(controller);
    }

    @Override
    public void goForward(S state, IContainer params, IContainer result, boolean replaceCurrent, boolean ignoreShadowState) {
        if (interceptor != null) {
            // A null interceptor, or a null answer from it, leaves the move unchanged.
            InterceptorResult<S, ? extends IContainer> res = interceptor.goForwardIntercept(state, params, result);
            if (res != null) {
                if (res.getNextState() != null) {
                    state = res.getNextState();
                }

                // the intercepted result is only taken together with new params
                if (res.getParams() != null) {
                    params = res.getParams();
                    result = res.getResult();
                }
            }
        }

        super.goForward(state, params, result, replaceCurrent, ignoreShadowState);
    }

    @Override
    public void setStateInterceptor(StateInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
