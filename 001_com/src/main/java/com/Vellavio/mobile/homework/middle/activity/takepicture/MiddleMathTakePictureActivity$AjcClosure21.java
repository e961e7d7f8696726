/*
 * Request and result codes arrive boxed in state[1] and state[2]. They are unboxed with
 * Conversions.intValue before handleActivityResult gets them with the Intent from state[3] and the
 * JoinPoint from state[4].
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMathTakePictureActivity$AjcClosure21 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.handleActivityResult((MiddleMathTakePictureActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
