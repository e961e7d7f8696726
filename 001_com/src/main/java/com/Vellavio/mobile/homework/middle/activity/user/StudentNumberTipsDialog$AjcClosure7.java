/*
 * Holds the dialog and the join point for the SafeAspectJ advice; run unpacks those two slots,
 * calls handleDestroy and returns null because destroy has no result.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentNumberTipsDialog$AjcClosure7 extends AroundClosure {
    public StudentNumberTipsDialog$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentNumberTipsDialog.handleDestroy((StudentNumberTipsDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
