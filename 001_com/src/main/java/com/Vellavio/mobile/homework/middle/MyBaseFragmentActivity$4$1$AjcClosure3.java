/*
 * Closure for the warm-tips cancel button: run casts the stored listener, dialog and join point,
 * calls exitApp, and returns null because that handler returns nothing.
 */
package com.Vellavio.mobile.homework.middle;

import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$4$1$AjcClosure3 extends AroundClosure {
    public MyBaseFragmentActivity$4$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity$4$1.exitApp((MyBaseFragmentActivity$4$1) this.state[0], (PrivacyProtocolWarmTipsDialog) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
