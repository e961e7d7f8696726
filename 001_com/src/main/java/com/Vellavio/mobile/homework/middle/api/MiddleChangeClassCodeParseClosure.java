/*
 * Forwards the arguments of MiddleChangeClassCodeApiResponseData.parseRawData to that class's
 * parseRawDataBody when the around advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleChangeClassCodeParseClosure extends AroundClosure {
    public MiddleChangeClassCodeParseClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // state holds rawData and then the join point, in the order that parseRawData packs them.
        return MiddleChangeClassCodeApiResponseData.parseRawDataBody((String) this.state[0], (JoinPoint) this.state[1]);
    }
}
