/*
 * AspectJ around-closure for StudentAbstarctWebViewFragment$44. Its run ignores the argument
 * array, casts state[0] to that listener and state[1] to the join point, passes both to
 * resetAndRefresh, and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$44$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$44$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] obj) {
        StudentAbstarctWebViewFragment$44.resetRecordTipAndReload((StudentAbstarctWebViewFragment$44) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
