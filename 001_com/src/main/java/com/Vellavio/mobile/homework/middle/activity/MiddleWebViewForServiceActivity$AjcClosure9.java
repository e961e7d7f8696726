package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure9 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure9(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MiddleWebViewForServiceActivity.handleOnPause((MiddleWebViewForServiceActivity) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
