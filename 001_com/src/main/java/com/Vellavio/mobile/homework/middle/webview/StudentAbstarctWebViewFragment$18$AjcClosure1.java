/*
 * Closure handed to the around advice for the take-picture runnable; run forwards its stored
 * runnable and join point to openTakePicture and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$18$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$18$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$18.openTakePicture((StudentAbstarctWebViewFragment$18) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
