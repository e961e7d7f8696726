/*
 * AroundClosure that holds the dialog, the boxed size and the join point. It unboxes the size with
 * Conversions.intValue and passes it to MiddleNormalDialog.setMsgFontSizeBody when the aspect
 * proceeds.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The boxed int comes from Conversions.intObject in setMsgFontSize.
 */
public class MiddleNormalDialog$SetMsgFontSizeClosure extends AroundClosure {
    public MiddleNormalDialog$SetMsgFontSizeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleNormalDialog.setMsgFontSizeBody((MiddleNormalDialog) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
