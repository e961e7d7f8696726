/*
 * Closure for the activity's onCreate: run casts slot 0 to the activity, slot 1 to the saved
 * Bundle (null on a first launch) and slot 2 to the join point, then calls onCreateBody.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameForInterceptActivity$AjcClosure1 extends AroundClosure {
    public ModifyNameForInterceptActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity.onCreateBody((ModifyNameForInterceptActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
