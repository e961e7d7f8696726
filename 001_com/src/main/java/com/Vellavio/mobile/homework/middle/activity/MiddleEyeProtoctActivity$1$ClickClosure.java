/*
 * Closure that SafeAspectJ around advice runs for a close-view click: it reads listener, view and
 * join point from state slots 0, 1 and 2, then calls MiddleEyeProtoctActivity$1.onClickBody.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$1$ClickClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$1$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity$1.onClickBody((MiddleEyeProtoctActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
