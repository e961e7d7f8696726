/*
 * Carries onCreate's arguments for the AspectJ around advice; run unpacks the activity, the saved
 * state and the join point in that order and calls YQExternalRouterActivity.handleCreate.
 */
package com.Vellavio.mobile.homework;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQExternalRouterActivity$AjcClosure1 extends AroundClosure {
    public YQExternalRouterActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        YQExternalRouterActivity.handleCreate((YQExternalRouterActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
