/*
 * Wraps the body of MiddleCommonPopupItemInfo.getAction as an AroundClosure, so the around advice
 * can read the action field through run.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCommonPopupItemInfo$AjcClosure1 extends AroundClosure {
    public MiddleCommonPopupItemInfo$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleCommonPopupItemInfo.getActionBody((MiddleCommonPopupItemInfo) state[0], (JoinPoint) state[1]);
    }
}
