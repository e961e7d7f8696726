/*
 * Closure for HelpTipsDialog3.onCreateDialog: run reads fragment, bundle and join point from the
 * captured state and returns the Dialog that createDialog builds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class HelpTipsDialog3CreateDialogClosure extends AroundClosure {
    public HelpTipsDialog3CreateDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HelpTipsDialog3.createDialog((HelpTipsDialog3) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    }
}
