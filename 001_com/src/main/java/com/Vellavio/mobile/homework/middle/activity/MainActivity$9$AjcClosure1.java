/*
 * Closure that runs MainActivity$9's dismiss handling when the aspect proceeds, casting state
 * slots 0 to 2 to the listener, the dismissed dialog and the join point that onDismiss stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$9$AjcClosure1 extends AroundClosure {
    public MainActivity$9$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$9.resetMeTabOnDismiss((MainActivity$9) state[0], (DialogInterface) state[1], (JoinPoint) state[2]);
        return null;
    }
}
