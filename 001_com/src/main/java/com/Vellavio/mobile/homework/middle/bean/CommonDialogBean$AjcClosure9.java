/*
 * Closure run around getMaxContentHeight: it passes the bean and join point from state to
 * readMaxContentHeight and boxes the int result, which getMaxContentHeight then unboxes for its
 * primitive return.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure9
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure9(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.readMaxContentHeight((CommonDialogBean)state[0], (JoinPoint)state[1]));
    }
}
