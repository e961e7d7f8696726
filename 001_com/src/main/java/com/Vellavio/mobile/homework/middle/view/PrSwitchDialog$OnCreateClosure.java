/*
 * Closure run by the SafeAspectJ around advice for PrSwitchDialog.onCreate; it casts dialog,
 * bundle and join point from state and calls onCreateBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrSwitchDialog$OnCreateClosure extends AroundClosure {
    public PrSwitchDialog$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PrSwitchDialog.onCreateBody((PrSwitchDialog) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
