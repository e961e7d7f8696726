/*
 * Closure run by the SafeAspectJ around advice for PrSwitchDialog.onClick; it casts dialog, view
 * and join point from state and calls onClickBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrSwitchDialog$OnClickClosure extends AroundClosure {
    public PrSwitchDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PrSwitchDialog.onClickBody((PrSwitchDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
