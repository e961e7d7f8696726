/*
 * Around closure for the activity's click handling: run casts state slots 0 to 2 to the activity,
 * the clicked View and the join point, passes them to the static handleClick, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$HandleClickClosure extends AroundClosure {

    public MiddleTakePictureActivity$HandleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity.handleClick((MiddleTakePictureActivity) state[0], (View) (state[1]), (JoinPoint) (state[2]));
        return null;
    }
}
