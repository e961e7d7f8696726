/*
 * Holds the onPause call until the around advice proceeds. run reads the activity and join point
 * from state and calls onPauseBody.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleChangeClassActivity$AjcClosure7 extends AroundClosure {
    public MiddleChangeClassActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity.onPauseBody((MiddleChangeClassActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
