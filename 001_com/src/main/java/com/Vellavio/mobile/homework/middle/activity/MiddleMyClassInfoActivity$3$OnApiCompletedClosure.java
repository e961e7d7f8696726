/*
 * Closure for SafeAspectJ's around advice on the $3 listener's onApiCompleted. Its run method
 * casts index 0 to the listener, index 1 to ApiResponseData and index 2 to the join point, then
 * calls handleApiCompleted.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$3$OnApiCompletedClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$3$OnApiCompletedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity$3.handleApiCompleted((MiddleMyClassInfoActivity$3) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
