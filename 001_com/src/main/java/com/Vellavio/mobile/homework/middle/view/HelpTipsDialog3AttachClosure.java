/*
 * Closure for HelpTipsDialog3.onAttach: run ignores its parameter, unpacks the captured state as
 * fragment, context and join point, and calls attachContext, returning null because onAttach is
 * void.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class HelpTipsDialog3AttachClosure extends AroundClosure {
    public HelpTipsDialog3AttachClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HelpTipsDialog3.attachContext((HelpTipsDialog3) state[0], (Context) state[1], (JoinPoint) state[2]);
        return null;
    }
}
