/*
 * Closure for HelpTipsDialog3.onClick: run ignores its parameter, reads fragment, view and join
 * point from the captured state and calls handleButtonClick, returning null for the void method.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class HelpTipsDialog3ClickClosure extends AroundClosure {
    public HelpTipsDialog3ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HelpTipsDialog3.handleButtonClick((HelpTipsDialog3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
