/*
 * Closure run around getContent: run ignores its own arguments, takes the bean and join point from
 * the state array given at construction, and returns the String read by readContent.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogBean$AjcClosure1
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.readContent((com.Vellavio.mobile.homework.middle.bean.CommonDialogBean)state[0], (JoinPoint)state[1]);
    }
}
