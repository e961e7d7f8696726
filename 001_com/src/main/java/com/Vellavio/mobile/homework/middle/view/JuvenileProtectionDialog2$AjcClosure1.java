/*
 * The closure that SafeAspectJ's around advice runs to execute the real onCreate body. It unpacks
 * the dialog, the Bundle and the JoinPoint from its state array by index.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JuvenileProtectionDialog2$AjcClosure1 extends AroundClosure {
    public JuvenileProtectionDialog2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JuvenileProtectionDialog2.onCreate_aroundBody0((JuvenileProtectionDialog2) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        // The wrapped body is void, so there is no result to return.
        return null;
    }
}
