package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is {activity, Bundle, joinPoint}. Each slot is cast, so the order must match how
        // the caller packed args.
        Object[] state = this.state;
        MiddleMathTakePictureActivity.initActivity((MiddleMathTakePictureActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
