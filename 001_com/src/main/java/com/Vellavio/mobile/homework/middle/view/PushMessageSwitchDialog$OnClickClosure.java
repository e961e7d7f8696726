/*
 * Closure that the around advice runs for PushMessageSwitchDialog.onClick; it calls onClickBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushMessageSwitchDialog$OnClickClosure extends AroundClosure {
    public PushMessageSwitchDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores its args parameter and reads state, whose order (dialog, view, join point) must
        // match the array built in onClick.
        PushMessageSwitchDialog.onClickBody((PushMessageSwitchDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
