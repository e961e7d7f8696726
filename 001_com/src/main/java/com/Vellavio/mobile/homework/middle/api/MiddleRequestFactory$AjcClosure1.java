/*
 * Holds the parameter and join point captured by MiddleRequestFactory.synchronizedRequest and,
 * when the around advice proceeds, run passes them from its state array into
 * doSynchronizedRequest.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRequestFactory$AjcClosure1 extends AroundClosure {
    public MiddleRequestFactory$AjcClosure1(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleRequestFactory.doSynchronizedRequest((ApiParameter) state[0], (JoinPoint) state[1]);
    }
}
