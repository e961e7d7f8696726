/*
 * Around-closure for onAgreePrivacyProtocol: run ignores its argument and passes the activity and
 * join point from state, in that order, to performAgreePrivacyProtocol.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure5 extends AroundClosure {
    public VisitorMainActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performAgreePrivacyProtocol((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
