package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into the onSaveInstanceState body. State order is fragment, Bundle, join point, as cast below.
 */
public class StudentAbstarctWebViewFragment$AjcClosure7 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onSaveInstanceStateBody((StudentAbstarctWebViewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
