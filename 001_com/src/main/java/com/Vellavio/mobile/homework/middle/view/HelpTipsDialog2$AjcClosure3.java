/*
 * Carries onCreateDialog's arguments into SafeAspectJ's around advice; run calls
 * onCreateDialogImpl with the stored fragment, saved state and join point and returns the Dialog
 * it builds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpTipsDialog2$AjcClosure3 extends AroundClosure {
    public HelpTipsDialog2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        return HelpTipsDialog2.onCreateDialogImpl((HelpTipsDialog2) closureArgs[0], (Bundle) closureArgs[1], (JoinPoint) closureArgs[2]);
    }
}
