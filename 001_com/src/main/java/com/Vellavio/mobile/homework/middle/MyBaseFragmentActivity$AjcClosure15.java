/*
 * Closure that casts the stored activity, event message and join point, calls adviceOnHandleEvent,
 * the activity's event-handling body, and returns null because that body is void.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure15 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnHandleEvent((MyBaseFragmentActivity) this.state[0], (EventCenterManager.EventMessage) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
