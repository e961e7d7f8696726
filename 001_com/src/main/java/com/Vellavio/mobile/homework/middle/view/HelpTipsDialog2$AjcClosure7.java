/*
 * Carries onDestroy's state into SafeAspectJ's around advice; run takes the stored fragment and
 * join point, the only two entries, and calls onDestroyImpl.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpTipsDialog2$AjcClosure7 extends AroundClosure {
    public HelpTipsDialog2$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        HelpTipsDialog2.onDestroyImpl((HelpTipsDialog2) closureArgs[0], (JoinPoint) closureArgs[1]);
        return null;
    }
}
