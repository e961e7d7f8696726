/*
 * Closure for SafeAspectJ's around advice on onDestroy. The state holds only the activity and the
 * join point, since onDestroy takes no arguments, and run passes both to adviseOnDestroy.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$OnDestroyClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnDestroy((MiddleMyClassInfoActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
