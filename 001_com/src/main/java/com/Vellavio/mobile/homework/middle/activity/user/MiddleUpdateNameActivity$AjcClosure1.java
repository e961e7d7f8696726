/*
 * Closure SafeAspectJ's around advice runs for onCreate; it unpacks the activity, the saved-state
 * Bundle and the join point in the order onCreate packs them, then calls onCreateAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity.onCreateAdvice((MiddleUpdateNameActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
