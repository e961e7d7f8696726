/*
 * Closure for SafeAspectJ's around advice on onResume. Its run method hands the activity and the
 * join point at indices 0 and 1 to adviseOnResume, which calls the superclass onResume.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$OnResumeClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnResume((MiddleMyClassInfoActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
