/*
 * Keeps one parseRawData call's arguments so SafeAspectJ's around handling can run
 * MiddleExamGoResponseData.parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleExamGoResponseData$AjcClosure1 extends AroundClosure {
    public MiddleExamGoResponseData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	// The args parameter is unused; state[0] is the raw text and state[1] the join point.
    	return MiddleExamGoResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
