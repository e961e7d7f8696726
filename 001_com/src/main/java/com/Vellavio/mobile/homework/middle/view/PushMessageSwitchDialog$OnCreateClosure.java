/*
 * Closure that the around advice runs for PushMessageSwitchDialog.onCreate; it calls onCreateBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushMessageSwitchDialog$OnCreateClosure extends AroundClosure {
    public PushMessageSwitchDialog$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores its args parameter and reads state, whose order (dialog, bundle, join point)
        // must match the array built in onCreate.
        PushMessageSwitchDialog.onCreateBody((PushMessageSwitchDialog) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
