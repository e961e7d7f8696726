/*
 * Closure for JuvenileProtectionDialog.onClick: run ignores its parameter, reads dialog, view and
 * join point from the captured state and calls onClickBody, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class JuvenileProtectionDialogClickClosure extends AroundClosure {
    public JuvenileProtectionDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JuvenileProtectionDialog.onClickBody((JuvenileProtectionDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
