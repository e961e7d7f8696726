/*
 * Closure for getLocationDetailSuccessBody. It passes the fragment from state[0], the
 * LocationDeatilData from state[1] and the join point from state[2], and returns null since the
 * body is void.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.datecollect.bean.LocationDeatilData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure31 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.getLocationDetailSuccessBody((StudentAbstarctWebViewFragment) state[0], (LocationDeatilData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
