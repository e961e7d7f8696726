/*
 * Holds the onActivityResult arguments until the around advice proceeds. run unboxes state[1] and
 * state[2] as request and result codes with Conversions.intValue, then passes them with the Intent
 * and join point to onActivityResultBody.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleChangeClassActivity$AjcClosure13 extends AroundClosure {
    public MiddleChangeClassActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity.onActivityResultBody((MiddleChangeClassActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
