package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure7 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure7(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MiddleWebViewForServiceActivity.handleOnResume((MiddleWebViewForServiceActivity) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
