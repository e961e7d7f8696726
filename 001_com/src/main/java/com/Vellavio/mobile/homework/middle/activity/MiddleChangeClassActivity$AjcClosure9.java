/*
 * Holds a click until the around advice proceeds. run unpacks state as activity, clicked View and
 * join point, then calls onClickBody, which filters by view id.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleChangeClassActivity$AjcClosure9 extends AroundClosure {
    public MiddleChangeClassActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity.onClickBody((MiddleChangeClassActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
