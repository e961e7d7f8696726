/*
 * Closure run around getIsShowMoreContent: it reads the flag through readShowMoreContent with the
 * bean and join point held in state, and boxes it with Conversions.booleanObject so the getter can
 * unbox it again.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure5
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure5(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.readShowMoreContent((CommonDialogBean)state[0], (JoinPoint) state[1]));
    }
}
