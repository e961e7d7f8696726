/*
 * Holds one parseRawData call's arguments so SafeAspectJ's around handling can run
 * MiddleClassmatesLearnResponseData.parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesLearnResponseData$AjcClosure1 extends AroundClosure {
    public MiddleClassmatesLearnResponseData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored; the state order (raw text first, join point second) must
        // match the array built in parseRawData.
        return MiddleClassmatesLearnResponseData.parseRawDataBody((String) state[0], (JoinPoint) state[1]);
    }
}
