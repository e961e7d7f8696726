/*
 * Closure for onPlayProgressCallBackBody. It casts state[1] to the JSONObject argument and passes
 * it with the fragment from state[0] and the join point from state[2].
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

public class StudentAbstarctWebViewFragment$AjcClosure37 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onPlayProgressCallBackBody((StudentAbstarctWebViewFragment) state[0], (JSONObject) state[1], (JoinPoint) state[2]);
        return null;
    }
}
