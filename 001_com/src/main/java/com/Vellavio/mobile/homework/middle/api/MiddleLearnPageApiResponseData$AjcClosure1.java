/*
 * Holds the arguments of a learn page parse call and, when run, passes them to
 * MiddleLearnPageApiResponseData.parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleLearnPageApiResponseData$AjcClosure1 extends AroundClosure {
    public MiddleLearnPageApiResponseData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the constructor's state array, not the run arguments: string first, join point
        // second.
        return MiddleLearnPageApiResponseData.parseRawDataBody((String) this.state[0], (JoinPoint) this.state[1]);
    }
}
