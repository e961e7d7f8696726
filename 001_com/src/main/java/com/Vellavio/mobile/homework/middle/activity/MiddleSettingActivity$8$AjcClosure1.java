/*
 * Carries the push-off dialog's confirm click into SafeAspectJ's around advice; run reads the
 * listener, the PushMessageSwitchDialog and the join point from state in that order and calls
 * handleConfirm, which stops push.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$8$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$8$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$8.handleConfirm((MiddleSettingActivity$8) state[0],(PushMessageSwitchDialog) state[1],(JoinPoint) state[2]);
        return null;
    }
}
