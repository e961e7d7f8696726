/*
 * Holds the onCreate arguments until the around advice proceeds. run unpacks state as activity,
 * saved Bundle and join point, then calls onCreateBody, which performs the whole creation
 * sequence.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleChangeClassActivity$AjcClosure1 extends AroundClosure {
    public MiddleChangeClassActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity.onCreateBody((MiddleChangeClassActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
