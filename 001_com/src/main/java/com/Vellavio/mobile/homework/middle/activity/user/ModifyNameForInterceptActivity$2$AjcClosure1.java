/*
 * Closure for the name watcher's onTextChanged: run casts slot 1 to CharSequence, unboxes slots 2
 * to 4 as start, before and count, and passes them with the listener and join point to
 * onTextChangedBody.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModifyNameForInterceptActivity$2$AjcClosure1 extends AroundClosure {
    public ModifyNameForInterceptActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity$2.onTextChangedBody((ModifyNameForInterceptActivity$2) this.state[0], (CharSequence) this.state[1], Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), Conversions.intValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
