/*
 * Around-advice closure for the dialog click listener: run ignores its argument, passes the
 * listener in state[0] and the JoinPoint in state[1] to handleDialogClick, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$7$1$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$7$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity$7$1.handleDialogClick((MiddleMathTakePictureActivity$7$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
