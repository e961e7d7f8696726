/*
 * Closure that calls MainActivity.handleNewIntent when the aspect proceeds, casting state slots 0
 * to 2 to the activity, the Intent and the join point; the run argument array is ignored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$AjcClosure11 extends AroundClosure {
    public MainActivity$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.handleNewIntent((MainActivity) state[0], (Intent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
