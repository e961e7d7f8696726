package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleWebViewForServiceActivity$AjcClosure5 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure5(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MiddleWebViewForServiceActivity.handleOnActivityResult((MiddleWebViewForServiceActivity) objArr2[0], Conversions.intValue(objArr2[1]), Conversions.intValue(objArr2[2]), (Intent) objArr2[3], (JoinPoint) objArr2[4]);
        return null;
    }
}
