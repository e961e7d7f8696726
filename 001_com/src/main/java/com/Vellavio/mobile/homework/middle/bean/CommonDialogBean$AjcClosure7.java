/*
 * Closure run around setIsShowMoreContent: state carries the bean, the boxed flag and the join
 * point, and run unboxes the flag with Conversions.booleanValue, writes it via
 * writeShowMoreContent and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure7
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure7(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.writeShowMoreContent((CommonDialogBean)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
