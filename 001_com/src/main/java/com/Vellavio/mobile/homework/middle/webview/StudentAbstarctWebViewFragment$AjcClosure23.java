/*
 * Passes the fragment and its EventCenterManager.EventMessage from state[0] and state[1] to
 * onHandleEventBody, with the join point from state[2]. The arguments given to run are ignored.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure23 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onHandleEventBody((StudentAbstarctWebViewFragment) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
