/*
 * Wraps the body of MiddleCommonPopupItemInfo.setAction as an AroundClosure. Its run reads the
 * instance, the new value and the JoinPoint from state in the order setAction packed them, and
 * returns null because the setter is void.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCommonPopupItemInfo$AjcClosure3 extends AroundClosure {
    public MiddleCommonPopupItemInfo$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCommonPopupItemInfo.setActionBody((MiddleCommonPopupItemInfo) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
