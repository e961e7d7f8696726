/*
 * Holds one parseRawData call's arguments so SafeAspectJ's around handling can run
 * MiddleCurrentLearnResponseData.parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCurrentLearnResponseData$AjcClosure1 extends AroundClosure {
    public MiddleCurrentLearnResponseData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is unused; state[0] is the raw text and state[1] the join point, in
        // the order parseRawData stores them.
        return MiddleCurrentLearnResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
