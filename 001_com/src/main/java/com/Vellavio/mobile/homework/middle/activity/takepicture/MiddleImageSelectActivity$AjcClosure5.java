/*
 * Unpacks a selection toggle for the advice wrapper: state holds the activity, the boxed grid
 * position and the join point, and run unboxes the position and calls doToggleSelection.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleImageSelectActivity$AjcClosure5 extends AroundClosure {
    public MiddleImageSelectActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity activity = (MiddleImageSelectActivity) this.state[0];
        int position = Conversions.intValue(this.state[1]);
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        MiddleImageSelectActivity.doToggleSelection(activity, position, joinPoint);
        return result;
    }
}
