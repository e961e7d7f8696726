/*
 * Closure for SafeAspectJ's around advice on the activity's onClick. Its run method casts the
 * activity, the clicked View and the join point from the state array and calls adviseOnClick,
 * which opens the matching screen.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$OnClickClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnClick((MiddleMyClassInfoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
