/*
 * Holds the state of an intercepted onBackPressed call so that the around advice can later proceed
 * into the real handler.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure3 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array built in onBackPressed: the activity first and the join point
        // second.
        MiddleWebViewForServiceActivity.handleOnBackPressed((MiddleWebViewForServiceActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
