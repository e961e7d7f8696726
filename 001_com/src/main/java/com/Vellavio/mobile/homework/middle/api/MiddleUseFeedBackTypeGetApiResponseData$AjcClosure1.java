/*
 * Carries the raw string and join point from MiddleUseFeedBackTypeGetApiResponseData.parseRawData,
 * so that when the around advice proceeds, run passes them to parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUseFeedBackTypeGetApiResponseData$AjcClosure1 extends AroundClosure {
    public MiddleUseFeedBackTypeGetApiResponseData$AjcClosure1(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleUseFeedBackTypeGetApiResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
