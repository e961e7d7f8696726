/*
 * Carries the cache-size task's result into SafeAspectJ's around advice; run reads the task, the
 * Long size and the join point from state and calls showCacheSize.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$7$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$7.showCacheSize((MiddleSettingActivity$7) state[0],(Long) state[1],(JoinPoint) state[2]);
        return null;
    }
}
