/*
 * An AroundClosure for setRightBtnsByJson. Its run ignores its argument and calls
 * setRightBtnsByJsonImpl with state slots 0 to 3 cast to header, JSON string,
 * OnListItemClickListener and JoinPoint, the order setRightBtnsByJson packs.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCommonWebViewHeader$AjcClosure1 extends AroundClosure {

    public MiddleCommonWebViewHeader$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCommonWebViewHeader.setRightBtnsByJsonImpl((MiddleCommonWebViewHeader) state[0], (String) state[1], (MiddleCommonWebViewHeader.OnListItemClickListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
