/*
 * Holds the state of an intercepted onPause call so that the around advice can later proceed into
 * the real handler.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure9 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array built in onPause: the activity, then the join point.
        MiddleWebViewForServiceActivity.handleOnPause((MiddleWebViewForServiceActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
