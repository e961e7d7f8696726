/*
 * Closure run around setContentColor: state slot 0 is the bean, slot 1 the boxed colour and slot 2
 * the join point; run unboxes the colour, writes it through writeContentColor and returns null for
 * the void setter.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure15
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure15(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.writeContentColor((CommonDialogBean)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
