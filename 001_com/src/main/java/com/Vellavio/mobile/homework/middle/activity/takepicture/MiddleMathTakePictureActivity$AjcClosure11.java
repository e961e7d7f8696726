/*
 * Around-advice closure for view clicks: run calls handleViewClick with the activity, clicked View
 * and JoinPoint cast from state[0], state[1] and state[2], ignoring its own argument.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure11 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.handleViewClick((MiddleMathTakePictureActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
