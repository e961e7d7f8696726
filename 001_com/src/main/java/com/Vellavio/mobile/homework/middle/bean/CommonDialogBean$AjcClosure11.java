/*
 * Closure run around setMaxContentHeight: state holds the bean, the boxed int and the join point
 * in that order, and run unboxes the int with Conversions.intValue, stores it through
 * writeMaxContentHeight and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure11
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure11(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.writeMaxContentHeight((CommonDialogBean)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
