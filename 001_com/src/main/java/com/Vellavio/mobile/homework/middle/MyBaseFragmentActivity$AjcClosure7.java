/*
 * Closure whose run calls adviceIsImmersionBarEnabled and boxes the boolean into an object, since
 * closures return Object; isImmersionBarEnabled unboxes it again.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyBaseFragmentActivity$AjcClosure7 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return Conversions.booleanObject(MyBaseFragmentActivity.adviceIsImmersionBarEnabled((MyBaseFragmentActivity) this.state[0], (JoinPoint) this.state[1]));
    }
}
