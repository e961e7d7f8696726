/*
 * Hands onLoadProgressCallBackBody to the aspect. The JSONObject argument is read from state[1],
 * between the fragment at index 0 and the join point at index 2.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

public class StudentAbstarctWebViewFragment$AjcClosure41 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onLoadProgressCallBackBody((StudentAbstarctWebViewFragment) state[0], (JSONObject) state[1], (JoinPoint) state[2]);
        return null;
    }
}
