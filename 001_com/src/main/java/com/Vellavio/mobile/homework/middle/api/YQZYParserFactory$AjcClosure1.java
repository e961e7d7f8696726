/*
 * Holds a request type and join point as AspectJ closure state and, when the around advice
 * proceeds, runs createResponseData with them.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQZYParserFactory$AjcClosure1 extends AroundClosure {
    public YQZYParserFactory$AjcClosure1(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return YQZYParserFactory.createResponseData((YQZYReqType) state[0], (JoinPoint) state[1]);
    }
}
