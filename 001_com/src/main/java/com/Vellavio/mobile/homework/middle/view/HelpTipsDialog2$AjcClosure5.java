/*
 * Carries onClick's arguments into SafeAspectJ's around advice; run casts the stored fragment,
 * clicked view and join point back and calls onClickImpl, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpTipsDialog2$AjcClosure5 extends AroundClosure {
    public HelpTipsDialog2$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        HelpTipsDialog2.onClickImpl((HelpTipsDialog2) closureArgs[0], (View) closureArgs[1], (JoinPoint) closureArgs[2]);
        return null;
    }
}
