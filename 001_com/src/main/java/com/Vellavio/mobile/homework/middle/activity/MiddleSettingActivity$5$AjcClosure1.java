/*
 * Carries the cache-clearing task's result into SafeAspectJ's around advice; run reads the task,
 * the Long result and the join point from state in that order and calls handlePostExecute.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$5$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$5.handlePostExecute((MiddleSettingActivity$5) state[0],(Long) state[1],(JoinPoint) state[2]);
        return null;
    }
}
