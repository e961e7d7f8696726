/*
 * Closure for the activity's onClick: run casts slot 0 to the activity, slot 1 to the clicked View
 * and slot 2 to the join point, then calls onClickBody.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameForInterceptActivity$AjcClosure5 extends AroundClosure {
    public ModifyNameForInterceptActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity.onClickBody((ModifyNameForInterceptActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
