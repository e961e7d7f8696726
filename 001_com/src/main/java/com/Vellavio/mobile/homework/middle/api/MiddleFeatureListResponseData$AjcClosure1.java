/*
 * Around-closure that, when SafeAspectJ's advice proceeds, calls
 * MiddleFeatureListResponseData.parseRawDataBody with the raw string and join point stored at
 * construction, ignoring run's own argument array.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleFeatureListResponseData$AjcClosure1 extends AroundClosure {
    public MiddleFeatureListResponseData$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleFeatureListResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
