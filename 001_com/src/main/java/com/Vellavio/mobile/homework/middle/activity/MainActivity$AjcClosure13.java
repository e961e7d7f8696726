/*
 * Closure that calls MainActivity.saveSelectedTab when the aspect proceeds, casting state slots 0
 * to 2 to the activity, the Bundle and the join point, in the order they were stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$AjcClosure13 extends AroundClosure {
    public MainActivity$AjcClosure13(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.saveSelectedTab((MainActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
