/*
 * Around-closure that, when SafeAspectJ's advice proceeds, calls
 * MiddleHomeworkApiResponseData.parseRawDataBody with the raw string and join point stored at
 * construction, ignoring run's argument array.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkApiResponseData$AjcClosure1 extends AroundClosure {
    public MiddleHomeworkApiResponseData$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeworkApiResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
