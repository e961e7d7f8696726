/*
 * Carries the retry click's listener and view to MiddleHomeworkActivity$2.clickAdvice when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$2$ClickClosure extends AroundClosure {


    public MiddleHomeworkActivity$2$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The positions follow the array built in onClick: listener, view, join point.
        Object[] state = this.state;

        MiddleHomeworkActivity$2.clickAdvice((MiddleHomeworkActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
