/*
 * Closure for JuvenileProtectionDialog.onCreate: run reads dialog, bundle and join point from the
 * captured state and calls onCreateBody, returning null because onCreate is void.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class JuvenileProtectionDialogCreateClosure extends AroundClosure {
    public JuvenileProtectionDialogCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JuvenileProtectionDialog.onCreateBody((JuvenileProtectionDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
