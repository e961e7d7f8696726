/*
 * Closure for HelpTipsDialog3.onDestroy: the captured state holds only the fragment and the join
 * point, which run passes to dismissDialog before returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class HelpTipsDialog3DestroyClosure extends AroundClosure {
    public HelpTipsDialog3DestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HelpTipsDialog3.dismissDialog((HelpTipsDialog3) state[0], (JoinPoint) state[1]);
        return null;
    }
}
