/*
 * Lets setOrientation's body run inside SafeAspectJ's around advice: the constructor keeps the
 * decoration, the boxed orientation and the join point, and run unboxes them, calls
 * setOrientationImpl and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DividerItemDecoration$AjcClosure1 extends AroundClosure {
    public DividerItemDecoration$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        DividerItemDecoration.setOrientationImpl((DividerItemDecoration) closureArgs[0], Conversions.intValue(closureArgs[1]), (JoinPoint) closureArgs[2]);
        return null;
    }
}
