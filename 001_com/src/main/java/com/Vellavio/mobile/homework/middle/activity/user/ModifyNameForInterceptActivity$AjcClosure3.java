/*
 * Closure for onBackPressed: run casts slot 0 to the activity and slot 1 to the join point, calls
 * logoutOnBackBody, and returns null because the body is void.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameForInterceptActivity$AjcClosure3 extends AroundClosure {
    public ModifyNameForInterceptActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity.logoutOnBackBody((ModifyNameForInterceptActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
