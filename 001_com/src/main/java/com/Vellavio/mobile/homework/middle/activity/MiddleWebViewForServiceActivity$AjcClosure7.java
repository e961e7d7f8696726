/*
 * Holds the state of an intercepted onResume call so that the around advice can later proceed into
 * the real handler.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure7 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array built in onResume: the activity, then the join point.
        MiddleWebViewForServiceActivity.handleOnResume((MiddleWebViewForServiceActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
