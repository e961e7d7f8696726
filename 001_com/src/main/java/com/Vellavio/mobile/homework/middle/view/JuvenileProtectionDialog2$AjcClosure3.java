/*
 * The around-advice closure for onClick. Its run() casts state slots 0, 1 and 2 to the dialog, the
 * clicked View and the JoinPoint, then calls onClick_aroundBody2.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JuvenileProtectionDialog2$AjcClosure3 extends AroundClosure {
    public JuvenileProtectionDialog2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JuvenileProtectionDialog2.onClick_aroundBody2((JuvenileProtectionDialog2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
