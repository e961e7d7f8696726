/*
 * Closure run around getContentColor: it takes the bean and join point from state slots 0 and 1,
 * reads the colour through readContentColor and boxes it with Conversions.intObject, because run
 * must return an Object.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogBean$AjcClosure13
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure13(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.readContentColor((com.Vellavio.mobile.homework.middle.bean.CommonDialogBean)state[0], (JoinPoint) state[1]));
    }
}
