/*
 * Closure handed to SafeAspectJ's around advice for the $15$1 task; its run calls
 * showLoadingDialogOnUi with state slot 0 as the task and slot 1 as the join point.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$15$1$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$15$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity$15$1.showLoadingDialogOnUi((MiddleMathTakePictureActivity$15$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
