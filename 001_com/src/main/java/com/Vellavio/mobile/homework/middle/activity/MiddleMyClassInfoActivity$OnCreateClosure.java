/*
 * Closure for SafeAspectJ's around advice on onCreate. Its run method passes the activity, the
 * saved-state Bundle (null on a first launch) and the join point to adviseOnCreate, which holds
 * the real setup.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$OnCreateClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnCreate((MiddleMyClassInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
