/*
 * Closure run around setContent: it casts state slots 0 to 2 to the bean, the new String and the
 * join point, stores the String via writeContent and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogBean$AjcClosure3
    extends AroundClosure
{
    public CommonDialogBean$AjcClosure3(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        com.Vellavio.mobile.homework.middle.bean.CommonDialogBean.writeContent((CommonDialogBean)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
