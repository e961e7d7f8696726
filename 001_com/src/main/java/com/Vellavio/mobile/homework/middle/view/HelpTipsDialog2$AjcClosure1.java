/*
 * Carries onAttach's arguments into SafeAspectJ's around advice; run casts the stored fragment,
 * context and join point back and calls onAttachImpl, returning null for the void method.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpTipsDialog2$AjcClosure1 extends AroundClosure {
    public HelpTipsDialog2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        HelpTipsDialog2.onAttachImpl((HelpTipsDialog2) closureArgs[0], (Context) closureArgs[1], (JoinPoint) closureArgs[2]);
        return null;
    }
}
