/*
 * Closure that calls MainActivity.handleTabClick when the aspect proceeds, casting state slots 0
 * to 2 to the activity, the clicked View and the join point, in the order they were stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$AjcClosure15 extends AroundClosure {
    public MainActivity$AjcClosure15(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.handleTabClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
